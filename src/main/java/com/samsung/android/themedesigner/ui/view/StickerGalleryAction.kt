/*
 * Records source 1 in shared state, then launches stickerChooserIntent through the activity result
 * launcher.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class StickerGalleryAction(gallery: ManagedActivityResultLauncher<Intent, ActivityResult>, sourceState: MutableState<Int>) : () -> Unit {
    private val gallery = gallery
    private val sourceState = sourceState

    override fun invoke() {
        // Set before launch so the result callback sees 1, which tells sticker picks apart from
        // gallery picks (0).
        sourceState.value = 1
        gallery.launch(stickerChooserIntent())
    }
}
