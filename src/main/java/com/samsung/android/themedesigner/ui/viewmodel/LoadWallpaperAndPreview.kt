package com.samsung.android.themedesigner.ui.viewmodel

/**
 * Loads the wallpaper into the task and refreshes the preview.
 */
internal suspend fun IconPackCreateViewModel.loadWallpaperAndPreview() {
    val t = task
    t.loadWallpaper()

    // The preview refreshes only after the wallpaper has finished loading into the task.
    updatePreview()
}
