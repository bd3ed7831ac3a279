/*
 * Must be called from a coroutine, such as a Compose effect; cancelling that coroutine during the
 * delay stops the launch.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.WallpaperActivity
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import kotlinx.coroutines.delay

/**
 * Launches [WallpaperActivity] after a 300ms delay when [uiState] has no wallpaper uri.
 */
suspend fun launchWallpaperIfMissing(
    uiState: WallpaperSelectViewModel.UiState,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    activity: WallpaperSelectComposeActivity,
) {
    delay(300)
    // With a non-null uri the function returns without launching anything.
    if (uiState.uri == null) {
        // WallpaperActivity is started explicitly by class, and its result goes to the launcher's
        // callback.
        launcher.launch(Intent(activity, WallpaperActivity::class.java))
    }
}
