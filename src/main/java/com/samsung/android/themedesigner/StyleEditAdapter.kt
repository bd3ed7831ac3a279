/*
 * Lists ten editable theme colors. Each row shows its current palette color as a swatch, with a
 * description whose text turns black or white to stay readable. Tapping a row opens one shared
 * color picker dialog. The chosen color is added to recents, written into the current style's
 * palette and applied through ThemeManager. colorIdx and colorDescription are parallel arrays
 * indexed by adapter position, while the palette itself is indexed by each role's ordinal.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.databinding.StyleEditItem2Binding
import com.samsung.android.themedesigner.theme.ThemeColorRole
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as AppUtils

class StyleEditAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val colorPickerDialog = ColorPickerDialogFragment.newInstance()
    /**
     * Sets the row order. The position picks the role, and the role's ordinal picks the palette
     * slot: position 4 is PRIMARY, so that row reads colors[PRIMARY.ordinal].
     */
    val colorIdx = arrayOf(
        ThemeColorRole.BACKGROUND,
        ThemeColorRole.ON_BACKGROUND,
        ThemeColorRole.SURFACE,
        ThemeColorRole.ON_SURFACE,
        ThemeColorRole.PRIMARY,
        ThemeColorRole.ON_PRIMARY,
        ThemeColorRole.SECONDARY,
        ThemeColorRole.ON_SECONDARY,
        ThemeColorRole.ERROR,
        ThemeColorRole.HIGHLIGHT
    )
    /**
     * Must keep the same length and order as colorIdx, since bind reads both arrays with the same
     * position.
     */
    internal var colorDescription = intArrayOf(
        R.string.desc_background_color,
        R.string.desc_on_background,
        R.string.desc_surface,
        R.string.desc_on_surface,
        R.string.desc_primary_color,
        R.string.desc_on_primary,
        R.string.desc_secondary,
        R.string.desc_on_secondary,
        R.string.desc_error_color,
        R.string.desc_highlight_color
    )

    private fun showColorPicker(color: Int, idx: Int) {
        // Returns without opening anything when a picker is already marked as showing or
        // ThemeManager is not ready, which keeps a second tap from opening another dialog.
        if (ThemeUtils.isColorPickerShowing || !ThemeManager.getInstance().isReady()) return
        colorPickerDialog.setCurrentColor(color)
        colorPickerDialog.setRecentColors(ColorPickerDialogFragment.getRecents())
        colorPickerDialog.show(activity.supportFragmentManager, "IconDialog")
        // The listener gets the picked color as it. idx is captured for each call, so the listener
        // writes the slot of the row that was tapped.
        colorPickerDialog.setListener {
            ColorPickerDialogFragment.addRecent(it)
            ThemeManager.getInstance().currentStyle.palette.colors[idx] = it
            ThemeManager.getInstance().applyChanges()
        }
        ThemeUtils.isColorPickerShowing = true
    }


    override fun getItemCount(): Int {
        return colorIdx.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A failed bind is logged and the row is left as it was, so one bad row does not crash the
        // list.
        try {
            (holder as MyViewHolder).bind(position)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.style_edit_item2, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            val binding = StyleEditItem2Binding.bind(itemView)

            // The color is read at bind time, and the click listener below passes this same value
            // as the picker's starting color.
            val color = ThemeManager.getInstance().currentStyle.palette.colors[colorIdx[position].ordinal]
            binding.color.backgroundTintList = ColorStateList.valueOf(color)
            binding.name.setText(colorDescription[position])
            // Keeps the label readable: a light swatch such as white gets black text, and a dark
            // one gets white.
            binding.name.setTextColor(if (AppUtils.isLightColor(color)) Color.BLACK else Color.WHITE)

            itemView.setOnClickListener {
                showColorPicker(color, colorIdx[position].ordinal)
            }
        }
    }
}
