/*
 * Click action that closes the dialog and then launches the edit intent the activity builds for
 * this type and item. The result comes back through the launcher's registered callback.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.samsung.android.themedesigner.gts.ThemeListTask.Item

internal class EditItem(
    private val dismissRequest: () -> Unit,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: ContentListComposeActivity,
    private val type: Int,
    private val item: Item,
) : () -> Unit {
    override fun invoke() {
        dismissRequest.invoke()
        launcher.launch(activity.edit(type, item))
    }
}
