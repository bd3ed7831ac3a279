package com.samsung.android.themedesigner.ui.view

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import app.ui.ImageUtils
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the current wallpaper bitmap off the main thread: if [uiState] has no
 * [WallpaperSelectViewModel.UiState.uri], fall back to the screen bitmap, otherwise
 * decode the sampled bitmap on [Dispatchers.IO] and fall back to the screen bitmap
 * if decoding returns null.
 */
suspend fun ProduceStateScope<Bitmap?>.loadWallpaperBitmap(
    uiState: WallpaperSelectViewModel.UiState,
) {
    val uri = uiState.uri
    if (uri == null) {
        value = ImageUtils.screenBitmap
    } else {
        // Decoding from a uri is blocking I/O, so it runs on Dispatchers.IO instead of the
        // composition thread.
        val bitmap = withContext(Dispatchers.IO) {
            ImageUtils.decodeBitmapScaled(uri, 720)
        }
        // A failed decode falls back to the screen bitmap; value stays null only if that is null
        // too.
        value = bitmap ?: ImageUtils.screenBitmap
    }
}
