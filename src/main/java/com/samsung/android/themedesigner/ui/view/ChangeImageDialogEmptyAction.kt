/*
 * A no-argument callback whose invoke does nothing when it is called.
 */
package com.samsung.android.themedesigner.ui.view

object ChangeImageDialogEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
