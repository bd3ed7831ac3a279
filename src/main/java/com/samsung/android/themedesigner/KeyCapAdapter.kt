/*
 * Shows a fixed list of keycap drawables in a RecyclerView and keeps a separate selected index for
 * light and dark theme modes. Each item's background is a grey-tinted nine-patch built from its
 * drawable. Selection reads and writes go through ThemeManager's current mode, so the index shown
 * and stored depends on the mode active at call time. Tapping an item records its index for that
 * mode, redraws every item and hands the chosen drawable name to the consumer, and save packs both
 * indices into OverlaySaveData.
 */
package com.samsung.android.themedesigner

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.databinding.KeycapListItemBinding
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ImageUtils
import app.ui.OverlaySaveData
import java.util.function.Consumer

class KeyCapAdapter(consumer: Consumer<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val consumer: Consumer<String>
    /**
     * Indices into arr for each mode; both start at 0, the first entry.
     */
    private var selectedLight = 0
    private var selectedDark = 0

    init {
        this.consumer = consumer
    }

    fun initSelection() {
        selectedLight = 0
        selectedDark = 0
    }

    // Selection for the current theme mode (light or dark).
    fun getSelected(): Int {
        // For example, in light mode with selectedLight = 3 this returns 3, whatever selectedDark
        // holds.
        return if (ThemeManager.getInstance().isLightMode()) selectedLight else selectedDark
    }

    fun setSelected(selected: Int) {
        this.selected = selected
        // Only the active mode's index changes; the other mode keeps its own.
        if (ThemeManager.getInstance().isLightMode()) selectedLight = selected else selectedDark = selected
    }

    /**
     * Entries are looked up by name as drawable resources in the app package, and an entry's
     * position here is the index stored as the selection.
     */
    val arr: Array<String> = arrayOf<String>(
        "textinput_qwerty_btn3",
        "nine_patch_01", "nine_patch_02", "nine_patch_03", "nine_patch_04", "nine_patch_05",
        "nine_patch_06", "nine_patch_07", "nine_patch_08", "nine_patch_09", "nine_patch_10",
        "nine_patch_11"
    )
    private var selected: Int = 0

    /**
     * Takes the mode as an argument instead of asking ThemeManager, so either mode's keycap can be
     * read at any time.
     */
    fun getKeyCapName(lightMode: Boolean): String {
        return if (lightMode) arr[selectedLight] else arr[selectedDark]
    }

    override fun getItemCount(): Int {
        return arr.size
    }

    fun save(): OverlaySaveData {
        val keycapSelections = OverlaySaveData()
        keycapSelections.putValue("selectedLight", selectedLight)
        keycapSelections.putValue("selectedDark", selectedDark)
        return keycapSelections
    }

    fun load(keycapSelections: OverlaySaveData) {
    }

    inner class KeycapHolder(inflate: View) :
        RecyclerView.ViewHolder(inflate) {
        fun bind() {
            val binding = KeycapListItemBinding.bind(itemView)
            val ninePatchDrawable = ImageUtils.bitmapFromResource(ImageUtils.context.resources.getIdentifier(arr[absoluteAdapterPosition], "drawable", ImageUtils.context.packageName))
            itemView.setBackground(
                ImageUtils.createNinePatch(
                    ThemeUtils.parseNinePatch(ninePatchDrawable),
                    ThemeUtils.stripNinePatchBorder(ninePatchDrawable)
                )
            )
            // A fixed grey tint over the nine-patch, whatever the theme.
            itemView.setBackgroundTintList(ColorStateList.valueOf(0xffcccccc.toInt()))

            // The check mark appears only on the position selected for the current mode.
            binding.check.setVisibility(if (getSelected() == absoluteAdapterPosition) View.VISIBLE else View.GONE)
            binding.check.setImageTintList(
                ColorStateList.valueOf(
                    ThemeManager.getInstance().getColor(11).toInt()
                )
            )
            itemView.setOnClickListener {
                setSelected(absoluteAdapterPosition)
                // A full refresh is needed so the previously selected item hides its check.
                notifyDataSetChanged()
                consumer.accept(arr[getSelected()])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return KeycapHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.keycap_list_item, parent, false)
        )
    }

    /**
     * The cast holds because onCreateViewHolder only creates KeycapHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as KeycapHolder).bind()
    }
}
