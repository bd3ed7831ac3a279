/*
 * Calls the given mode setter with 0; takes no arguments itself.
 */
package com.samsung.android.themedesigner.ui.view

// Style mode change
internal class StyleModeZero(
    private val mode: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        mode(0)
    }
}
