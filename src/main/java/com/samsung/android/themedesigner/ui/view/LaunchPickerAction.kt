/*
 * Packages the picker launch as a () -> Unit that a click handler can hold and invoke.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class LaunchPickerAction(
    private val activity: WallpaperSelectComposeActivity,
    private val pickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        // While triggered reads true the click is ignored and no picker intent is built.
        if (!activity.clickChecker.triggered) {
            pickerLauncher.launch(activity.pickerIntent())
        }
    }
}
