/*
 * Records source 0 in shared state, then starts a gallery pick activity through the given result
 * launcher.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import app.ui.IntentFactory

class PickFromGalleryAction(gallery: ManagedActivityResultLauncher<Intent, ActivityResult>, sourceState: MutableState<Int>) : () -> Unit  {
    private val gallery = gallery
    private val sourceState = sourceState

    override fun invoke() {
        // Set before launch so the result handler reads 0 for a gallery pick, where
        // StickerGalleryAction sets 1.
        sourceState.value = 0
        // Builds the intent with IntentFactory.DEFAULT, and the picked result comes back through
        // the launcher's callback.
        gallery.launch(IntentFactory.createPickIntent(IntentFactory.DEFAULT))
    }
}
