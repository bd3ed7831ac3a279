/*
 * Opens the sticker settings screen through an activity-result launcher with the intent the
 * activity builds, so the result is delivered to that launcher's callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class OpenStickerSettings(
    private val setting: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: MyStickerComposeActivity,
) : () -> Unit {
    override fun invoke() {
        setting.launch(activity.stickerSettingIntent())
    }
}
