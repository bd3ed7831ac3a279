package com.samsung.android.themedesigner.ui.view

/**
 * Dismiss action for the color picker; resets [showColorPicker]
 * without applying any palette change.
 */
internal class HideColorPickerAction(
    private val showColorPicker: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    /**
     * Matches PaletteChangeAction's first step but forwards no palette index.
     */
    override fun invoke() = ContentListComposeActivity.setShowColorPicker(showColorPicker, false)
}
