/*
 * Serves as the alpha slider callback: it rebuilds the current selected color with a new alpha and
 * hands it, with the shared picker states, to applyColorPickerState.
 */
package app.ui

import android.graphics.Color
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class AlphaChangeHandler(
    private val alpha: MutableFloatState,
    private val saturation: MutableFloatState,
    private val selected: MutableState<Int>,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val onColorChanged: (Int) -> Unit,
    private val hasAlpha: Boolean,
) : (Float) -> Unit {
    /**
     * value is taken as a fraction in 0..1. For example, 0.5f gives (0.5 * 255).toInt() = 127 for
     * the alpha byte, while red, green and blue are shifted out of the current color unchanged.
     */
    override fun invoke(value: Float) {
        val currentColor = selectedColor(selected)
        // Replace only the alpha channel of the current color
        val updatedColor = Color.argb(
            (value * 255.0f).toInt(),
            currentColor shr 16 and 0xff,
            currentColor shr 8 and 0xff,
            currentColor and 0xff,
        )
        applyColorPickerState(
            hasAlpha = hasAlpha,
            onColorChanged = onColorChanged,
            selectedColorState = selected,
            selectedColorString = selectedColorString,
            alpha = alpha,
            saturation = saturation,
            color = updatedColor,
        )
    }
}
