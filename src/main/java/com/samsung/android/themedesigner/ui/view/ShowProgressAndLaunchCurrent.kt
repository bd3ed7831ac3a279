/*
 * Click action that shows progress through the callback, then launches the current-wallpaper
 * intent for a result.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

class ShowProgressAndLaunchCurrent(
    private val activity: WallpaperSelectComposeActivity,
    private val callback: WallpaperSelectViewModel.ICallback,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        // Unlike the other actions, this one proceeds only when tryAcquire() returns true, rather
        // than checking triggered.
        if (activity.clickChecker.tryAcquire()) {
            callback.showProgress()
            launcher.launch(activity.currentWallpaperIntent())
        }
    }
}
