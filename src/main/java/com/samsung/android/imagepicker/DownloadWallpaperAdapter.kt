/*
 * Shows downloaded wallpaper packages in a list, with a manage mode for selecting and deleting
 * several at once. updateList, run from init, fills list through a
 * WallpaperContentsBuilder.getDownload callback, and selected keeps one flag per list index. Both
 * are rebuilt together when the list or the mode changes. Selection and mode changes are reported
 * to the hosting context, which the code casts to MyWallpaperActivity, so the adapter must be
 * built with that activity.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.themedesigner.DeleteThemeService
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.databinding.WallpaperListItemBinding
import com.samsung.android.themedesigner.theme.ThemeUtils.inflate
import app.ui.ThemePackageUtil
import java.util.function.Consumer

class DownloadWallpaperAdapter(var context: Context,
                               val listener: Consumer<WallpaperContentsBuilder.WallpaperPackage>):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list : ArrayList<WallpaperContentsBuilder.WallpaperPackage> = ArrayList()
    var isManageMode : Boolean = false
        set(value) {
            field = value
            // Switching mode in either direction clears every selection, and the full redraw shows
            // or hides each row's checkbox.
            selected = BooleanArray(list.size) { false }
            notifyDataSetChanged()
        }
    private var selected: BooleanArray = BooleanArray(0)

    init {
        updateList()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            val binding = WallpaperListItemBinding.bind(itemView)
            val item = list[position]
            ThemePackageUtil.openThemeAsset(
                    context,item.pkgName,item.thumbnailPath).use {
                binding.preview.setImageBitmap(BitmapFactory.decodeStream(it))
            }
            binding.checkBox.visibility = if(isManageMode) View.VISIBLE else View.GONE
            binding.checkBox.isChecked = if(isManageMode) selected[position] else false

            itemView.setOnClickListener {
                if(isManageMode) {
                    // Toggles the flag and reports the new count. For example, if 2 of 5 rows are
                    // checked after this tap, the call is updateSelection(2, 5).
                    selected[position] = !selected[position]
                    binding.checkBox.isChecked = selected[position]
                    (this@DownloadWallpaperAdapter.context as MyWallpaperActivity)
                            .updateSelection(selected.count { it }, selected.size)
                }
                else
                    listener.accept(item)
            }

            if(!isManageMode)
                itemView.setOnLongClickListener {
                    (this@DownloadWallpaperAdapter.context as MyWallpaperActivity).changeManageMode(true)
                    return@setOnLongClickListener true
                }
        }
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int): MyViewHolder {
        return MyViewHolder(p.inflate(R.layout.wallpaper_list_item))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
        (h as MyViewHolder).bind(p)
    }

    fun deleteSelected() {
        val pkgs = ArrayList<String>()
        val list = ArrayList<WallpaperContentsBuilder.WallpaperPackage>()
        // Splits rows by their flag. For example, items A, B, C with flags true, false, true give
        // pkgs A, C to delete and B as the new list.
        for (i in selected.indices) {
            if(selected[i])
                pkgs.add(this.list[i].pkgName)
            else
                list.add(this.list[i])
        }
        this.list = list
        notifyDataSetChanged()
        // The rows leave the list before deletion is requested with the "wallpaper" type. The
        // activity is then told that none of the remaining rows are selected.
        DeleteThemeService.deleteItems(context, pkgs, "wallpaper")
        (context as MyWallpaperActivity).updateSelection(0, this.list.size)
    }

    fun selectAll(checked: Boolean) {
        // For example, checked = true on 5 rows reports updateSelection(5, 5), and false reports
        // (0, 5).
        selected = BooleanArray(list.size) { checked }
        (context as MyWallpaperActivity).updateSelection(selected.count { it }, selected.size)
        notifyDataSetChanged()
    }

    fun updateList() {
        WallpaperContentsBuilder.getDownload(context) { wallpapers ->
            list.clear()
            list.addAll(wallpapers)
            // A new list drops all earlier selections. In manage mode, the activity is told that 0
            // of the new size are selected.
            selected = BooleanArray(list.size) { false }
            if(isManageMode)
                (context as MyWallpaperActivity).updateSelection(0, list.size)
            notifyDataSetChanged()
        }
    }
}
