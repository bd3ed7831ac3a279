/*
 * Handles an activity result. On RESULT_OK with data it shows progress, then inside
 * scope.handleOnCoroutine asks the callback to turn the gallery intent into a uri and launches the
 * crop launcher with activity.cropIntent for that uri.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import kotlinx.coroutines.CoroutineScope

class GalleryResultHandler(
    private val callback: WallpaperSelectViewModel.ICallback,
    private val crop: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: WallpaperSelectComposeActivity,
    private val scope: CoroutineScope,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cancelled or data-less results return at once, so progress is never shown for them.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            callback.showProgress()
            scope.handleOnCoroutine(activity, callback) {
                val uri = callback.fromGallery(result.data!!)
                // A null uri ends the block without cropping.
                if (uri != null) {
                    crop.launch(activity.cropIntent(uri))
                }
            }
        }
    }
}
