/*
 * Packages the gallery launch as a () -> Unit that a click handler can hold and invoke.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class LaunchGalleryAction(
    private val activity: WallpaperSelectComposeActivity,
    private val galleryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        // While triggered reads true the click is ignored and no gallery intent is built.
        if (!activity.clickChecker.triggered) {
            galleryLauncher.launch(activity.galleryIntent())
        }
    }
}
