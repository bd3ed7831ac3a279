/*
 * Handles saturation slider changes. It replaces the S component of the current color's HSV form,
 * keeps the color's alpha byte, and applies the result.
 */
package app.ui

import android.graphics.Color
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class SaturationChangeHandler(
    private val alpha: MutableFloatState,
    private val saturation: MutableFloatState,
    private val selected: MutableState<Int>,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val onColorChanged: (Int) -> Unit,
    private val hasAlpha: Boolean,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val currentColor = selectedColor(selected)
        val hsv = FloatArray(3)
        Color.colorToHSV(currentColor, hsv)
        // value is used as the HSV saturation in 0..1. For example, opaque red HSV (0, 1, 1) with
        // value 0.5 becomes (0, 0.5, 1), about #FF8080.
        hsv[1] = value
        // Keep the current alpha channel while replacing the saturation
        val updatedColor = Color.HSVToColor(currentColor shr 24 and 0xff, hsv)
        applyColorPickerState(
            hasAlpha = hasAlpha,
            onColorChanged = onColorChanged,
            selectedColorState = selected,
            selectedColorString = selectedColorString,
            alpha = alpha,
            saturation = saturation,
            color = updatedColor,
            setValueString = true,
            clearAlphaText = false,
        )
        // Set last, so the slider state ends at exactly the value passed in, whatever
        // applyColorPickerState wrote to saturation.
        saturation.floatValue = value
    }
}
