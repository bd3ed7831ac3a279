/*
 * Reads the palettes and the light/dark flag from ThemeManager on every call rather than caching
 * them, so a refresh or a mode switch shows up on the next rebind. Selections are kept as palette
 * indices, not adapter positions, and a tap writes the choice back through setStyle and refresh.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.theme.ThemeManager
import app.ui.ImageUtils
import app.ui.OverlaySaveData

/**
 * Style swatches of the View-era editors (MainThemeActivity, the keyboard, quick panel and volume
 * panel fragments): one per palette of the current colour source (ThemeManager.palette), drawn from
 * the palette's colour slots [slots] (first fills, second rings). A tap selects that palette for the
 * current mode; light and dark mode keep separate selections, saved and loaded as
 * DominantColorChooserAdapter's. [lightStyles] / [darkStyles] limit the palettes offered (null: all);
 * with [shrinkable] the list folds to the selected swatch after a tap and unfolds on the next.
 */
class StyleChooserAdapter(
    activity: FragmentActivity?,
    private val shrinkable: Boolean,
    private val slots: IntArray,
    private val lightStyles: IntArray?,
    private val darkStyles: IntArray?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Defaults: the list can fold, slot 0 fills, slot 7 rings, and every palette is offered.
     */
    constructor(activity: FragmentActivity?) : this(activity, true, intArrayOf(0, 7), null, null)
    constructor(activity: FragmentActivity?, shrinkable: Boolean, slots: IntArray) : this(activity, shrinkable, slots, null, null)

    /**
     * Holds a palette index, not an adapter position; both selections stay 0 until initSelected or
     * load sets them.
     */
    private var selectedLight = 0
    private var selectedDark = 0
    private var shrunk = false

    private val lightMode get() = ThemeManager.getInstance().isLightMode()

    /** Palette indices offered in the current mode. */
    private fun styles(): List<Int> {
        val count = ThemeManager.getInstance().palette.palettes?.size ?: 0
        // A listed index at or past the palette count is dropped. With 5 palettes and lightStyles
        // {0, 2, 9}, light mode offers 0 and 2. Null palettes give a count of 0 and an empty list.
        return ((if (lightMode) lightStyles else darkStyles)?.toList() ?: (0 until count).toList()).filter { it < count }
    }

    private fun selected() = if (lightMode) selectedLight else selectedDark

    fun initSelected(selected: Int) {
        selectedLight = selected
        selectedDark = selected
    }

    fun save(): OverlaySaveData = OverlaySaveData().apply {
        putValue("selectedLight", selectedLight)
        putValue("selectedDark", selectedDark)
    }

    /** Null data, or a missing key, keeps the current selection. */
    fun load(data: OverlaySaveData?) {
        if (data == null) return
        data.getInt("selectedLight")?.let { selectedLight = it }
        data.getInt("selectedDark")?.let { selectedDark = it }
    }

    override fun getItemCount(): Int = if (shrunk) 1 else styles().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dominant_color_list_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When folded, position 0 shows selected() even if that index is not in styles();
        // otherwise the position indexes the filtered list.
        val style = if (shrunk) selected() else styles()[position]
        val colors = ThemeManager.getInstance().palette.palettes[style].colors
        val fill = colors[slots[0]]
        val view = holder.itemView
        // A slots array with one entry uses that slot for both the fill and the ring.
        view.findViewById<View>(R.id.color)!!.background = ImageUtils.createCircleDrawable(fill, colors[slots.getOrElse(1) { slots[0] }])
        view.findViewById<View>(R.id.edit)!!.visibility = View.GONE
        view.findViewById<ImageView>(R.id.check)!!.apply {
            visibility = if (style == selected()) View.VISIBLE else View.GONE
            // The check mark is white on dark fills and black on light ones, so it contrasts with
            // the swatch.
            imageTintList = ColorStateList.valueOf(if (app.ui.ThemeUtils.isDarkColor(fill)) Color.WHITE else Color.BLACK)
        }
        view.setOnClickListener {
            // A tap on the already selected swatch, or any tap while folded, changes no style and
            // only toggles the fold.
            if (!shrunk && style != selected()) {
                if (lightMode) selectedLight = style else selectedDark = style
                ThemeManager.getInstance().setStyle(style, lightMode)
                ThemeManager.getInstance().refresh()
            }
            // Without shrinkable the list never folds. With it, a tap on the full list folds it to
            // the choice and a tap on the single swatch unfolds it. notifyDataSetChanged rebinds
            // everything, since the item count and the check marks both change.
            if (shrinkable) shrunk = !shrunk
            notifyDataSetChanged()
        }
    }
}
