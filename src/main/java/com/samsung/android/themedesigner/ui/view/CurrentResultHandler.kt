/*
 * Turns a successful current-wallpaper result into a crop request. The callback converts the
 * returned data to a URI, and the activity wraps that URI in a crop intent.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

suspend fun handleCurrentResult(
    result: ActivityResult,
    callback: WallpaperSelectViewModel.ICallback,
    activity: WallpaperSelectComposeActivity,
    cropLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Cancelled results and results without data are ignored.
    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
        // If the callback returns a null URI, handling stops here and nothing is cropped.
        callback.fromCurrentWallpaper(result.data!!)?.let { uri ->
            // Start cropping only if the click checker lets this click through
            if (activity.clickChecker.tryAcquire()) {
                cropLauncher.launch(activity.cropIntent(uri))
            }
        }
    }
}
