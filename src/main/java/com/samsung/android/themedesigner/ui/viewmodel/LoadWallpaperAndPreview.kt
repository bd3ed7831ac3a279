package com.samsung.android.themedesigner.ui.viewmodel

import com.samsung.android.themedesigner.theme.ThemeUtils.logError

/**
 * Loads the wallpaper into the task and refreshes the preview.
 */
internal suspend fun IconPackCreateViewModel.loadWallpaperAndPreview() {
    val t = task
    // A wallpaper the platform can't hand over leaves the preview on the default one.
    runCatching { t.loadWallpaper() }.onFailure { logError(it) }

    // The preview refreshes only after the wallpaper has finished loading into the task.
    updatePreview()
}
