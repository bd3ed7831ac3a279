/*
 * A list dialog whose first three rows are fixed and whose later rows are icon packs appended as
 * they load. packs keeps the packs in the same order as their row labels, so a row position maps
 * back to its pack.
 */
package com.samsung.android.themedesigner

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.samsung.android.themedesigner.iconpack.IIconPack
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import app.ui.ThemeUtils as AppUtil

/**
 * Where IconPackCustomFragment's custom icon shape comes from. A row reports, and closes the dialog:
 * -1 delete the custom shape, 0 gallery, 1 sticker, 2 an image of the given installed icon pack.
 */
class CustomShapeDialog(context: Context, onSelect: (Int, IIconPack?) -> Unit) : AlertDialog(context) {
    init {
        val packs = arrayListOf<IIconPack>()
        val rows = ArrayAdapter(context, android.R.layout.simple_list_item_1, arrayListOf(
            context.getString(R.string.delete), context.getString(R.string.gallery), context.getString(R.string.sticker)))
        setTitle(R.string.change_image_from)
        setView(ListView(context).apply {
            adapter = rows
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                // Rows 0, 1 and 2 give codes -1, 0 and 1 with a null pack, because getOrNull of a
                // negative index is null; row 4 gives code 2 with packs[1]. dismiss runs before
                // onSelect.
                onSelect(if (position < 3) position - 1 else 2, packs.getOrNull(position - 3))
            }
        })
        // Installed icon packs are listed as they arrive (third-party ones first).
        val add = { list: List<IIconPack> -> AppUtil.runOnUiThread { packs.addAll(list); rows.addAll(list.map { it.name }) } }
        // add moves to the UI thread and appends to packs and rows together, so the offset of 3
        // between row and pack index stays valid.
        add(IconPackUtil.load3rdPartyIconPack(context))
        IconPackUtil.load3sungIconPack(context) { add(it) }
    }
}
