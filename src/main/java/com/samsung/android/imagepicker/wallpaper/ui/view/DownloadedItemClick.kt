/*
 * Tap handler for a downloaded wallpaper item; mode is fixed when the handler is built, so one
 * instance either always picks or always toggles.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import com.samsung.android.imagepicker.WallpaperContentsBuilder
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

internal class DownloadedItemClick(
	private val mode: Int,
	private val activity: MyWallpaperComposeActivity,
	private val item: WallpaperContentsBuilder.WallpaperPackage,
	private val callback: WallpaperPickerViewModel.ICallback,
	private val index: Int,
) : Function0<Unit> {
	/**
	 * In mode 0 a tap picks the wallpaper by uri; otherwise it flips this item's selected flag.
	 */
	override fun invoke() {
		// item.selected is read at tap time, and index tells the callback which item the flipped
		// value belongs to.
		if(mode == 0) activity.wallpaperSelected(item.uri)
		else callback.selected(index,item.selected.not())
	}
}
