/*
 * Calls the given mode setter with 2; takes no arguments itself.
 */
package com.samsung.android.themedesigner.ui.view

// Style mode change
internal class StyleModeTwo(
    private val mode: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        mode(2)
    }
}
