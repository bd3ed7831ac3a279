/*
 * A no-argument action that asks the view model callback to put the wallpaper picker into its
 * selection mode.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

internal class EnterSelectModeAction(
	private val callback: WallpaperPickerViewModel.ICallback,
) : Function0<Unit> {
	/**
	 * Switches to mode 1, which turns off swiping and hides tabs.
	 */
	override fun invoke() {
		callback.setMode(1)
	}
}
