/*
 * Confirm handler for the apply-edit dialog: closes the dialog, then asks the activity to return
 * the edited icon and finish.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

class ContentConfirmAction(
    private val activity: IconEditComposeActivity,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
        activity.iconEdited()
    }
}
