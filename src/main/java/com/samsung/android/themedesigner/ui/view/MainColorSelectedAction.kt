/*
 * Handles a tap on one main color with a fixed index. It always reports the index to the callback
 * first, then either opens the color picker or calls mode with 1.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

// Main-color selection
internal class MainColorSelectedAction(
    private val callback: MainThemeViewModel.ICallback,
    private val index: Int,
    private val uiState: MainThemeViewModel.UiState,
    private val mode: (Int) -> Unit,
    private val showColorPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        callback.mainColorSelected(index)
        // Only the last entry of uiState.colors opens the picker. With 5 colors, index 4 sets
        // showColorPicker to true, while index 2 calls mode(1).
        if (uiState.colors.size - 1 == index) showColorPicker.value = true
        else mode(1)
    }
}
