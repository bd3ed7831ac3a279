/*
 * Closes the color picker and switches to mode 1 without reporting any color.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

// Main-color dismissal
internal class MainColorDismissAction(
    private val mode: (Int) -> Unit,
    private val showColorPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showColorPicker.value = false
        mode(1)
    }
}
