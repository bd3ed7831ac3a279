/*
 * Dismiss handler for the apply-edit dialog: it only hides the dialog and leaves the activity
 * open.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

class ContentDismissAction(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }

}
