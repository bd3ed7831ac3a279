/*
 * Applies a picked main color: hides the picker, reports the color through mainColorEdited, then
 * switches to mode 1, the same mode that dismissal selects.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

// Main-color color change
internal class MainColorEditedAction(
    private val callback: MainThemeViewModel.ICallback,
    private val mode: (Int) -> Unit,
    private val showColorPicker: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        showColorPicker.value = false
        callback.mainColorEdited(color)
        mode(1)
    }
}
