/*
 * Deletes the current selection when invoked, first through the view model callback and then on
 * the activity, in that order.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

class DeleteSelectedAction(
    private val callback: WallpaperPickerViewModel.ICallback,
    private val activity: MyWallpaperComposeActivity
) : Function0<Unit> {
    override fun invoke() {
        callback.deleteSelected()
        activity.deleteSelected()
    }
}
