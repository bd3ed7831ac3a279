package com.samsung.android.themedesigner.ui.view

/**
 * Palette change action.
 *
 * Closes the picker first (`showColorPicker = false`) and then
 * forwards the new palette index to the host's `changeColorPalette`.
 */
internal class PaletteChangeAction(
    private val activity: ContentListComposeActivity,
    private val showColorPicker: androidx.compose.runtime.MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(p: Int) {
        // The picker is closed first, so it stays hidden even if changeColorPalette throws.
        ContentListComposeActivity.setShowColorPicker(showColorPicker, false)
        activity.changeColorPalette(p)
    }
}
