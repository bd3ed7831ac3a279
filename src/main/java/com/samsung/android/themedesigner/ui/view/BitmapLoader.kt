/*
 * Loads a bitmap from a URI through ThemeUtils and writes it into a Compose state. Readers of that
 * state see the new image once the loader's callback runs.
 */
package com.samsung.android.themedesigner.ui.view

import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.theme.ThemeUtils

object BitmapLoader {
    private fun setBitmapState(
        state: MutableState<Bitmap>,
        result: Bitmap,
    ) {
        state.value = result
    }

    fun loadBitmapState(
        uri: Uri,
        state: MutableState<Bitmap>,
    ) {
        ThemeUtils.loadBitmap(uri) { setBitmapState(state, it) }
    }
}
