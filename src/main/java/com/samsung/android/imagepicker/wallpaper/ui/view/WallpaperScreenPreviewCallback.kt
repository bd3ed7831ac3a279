/*
 * Implements the view model's ICallback with no overrides, so only its default members apply.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

class WallpaperScreenPreviewCallback : WallpaperPickerViewModel.ICallback {
}
