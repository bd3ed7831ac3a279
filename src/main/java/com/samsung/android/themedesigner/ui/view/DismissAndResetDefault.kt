/*
 * Clears needDefault, the flag that ApplyTheme sets, and then closes the dialog.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

internal class DismissAndResetDefault(
    private val dismissRequest: () -> Unit,
    private val needDefault: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        needDefault.value = false
        dismissRequest.invoke()
    }
}
