package com.samsung.android.themedesigner.ui.view

/**
 * Click action that opens the color picker by setting
 * [showColorPicker] to true.
 */
internal class ShowColorPickerOn(
    private val showColorPicker: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    /**
     * Always writes true, so a click while the picker is already open changes nothing.
     */
    override fun invoke() = ContentListComposeActivity.setShowColorPicker(showColorPicker, true)
}
