/*
 * Handles back presses for the wallpaper picker. It reads the mode from Compose state each time it
 * is invoked, so it acts on the current value rather than one captured at construction.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.runtime.State

import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

class WallpaperScreenBackAction(
    private val uiState: State<WallpaperPickerViewModel.UiState>,
    private val activity: MyWallpaperComposeActivity,
    private val model: WallpaperPickerViewModel
): () -> Unit {
    override fun invoke() {
        // In mode 0 back closes the screen; otherwise it returns to mode 0.
        if (uiState.value.mode == 0) {
            activity.finish()
        } else {
            model.callback.setMode(0)
        }
    }
}
