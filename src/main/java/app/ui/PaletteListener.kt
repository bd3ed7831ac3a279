/*
 * Receives HSV triples from the palette and, only while the palette is visible, sets the
 * switcher's visibility from the change mode. It then applies the color built from the triple and
 * the current alpha slider value.
 */
package app.ui

import android.graphics.Color
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.samsung.android.themedesigner.view.PaletteView
import java.util.function.BiConsumer

class PaletteListener(
    private val palette: PaletteView?,
    private val hasSwitcher: Boolean,
    private val switcher: View?,
    private val alpha: MutableFloatState,
    private val hasAlpha: Boolean,
    private val onColorChanged: (Int) -> Unit,
    private val selected: MutableState<Int>,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val saturation: MutableFloatState,
) : BiConsumer<FloatArray?, Int?> {
    /**
     * hsv is the HSV triple from the palette; changeMode is an optional change mode.
     */
    override fun accept(hsv: FloatArray?, changeMode: Int?) {
        // hsv must be non-null, because this cast runs before the visibility check.
        val hsvValues = hsv as FloatArray

        if (palette!!.visibility != View.VISIBLE) {
            return
        }
        if (hasSwitcher) {
            // Same mapping as the image listener: mode 0 or 2 hides the switcher, and null or any
            // other mode shows it.
            switcher!!.visibility =
                if (changeMode == null || changeMode != 0) {
                    if (changeMode == null || changeMode != 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                }
        }
        // Alpha comes from the slider state, not from the palette. For example, alpha 0.4f gives
        // (0.4 * 255).toInt() = 102.
        val alphaComponent = (alpha.floatValue * 255).toInt()
        val pickedColor = Color.HSVToColor(alphaComponent, hsvValues)
        // Unlike the image and text handlers, which leave these two arguments at their defaults,
        // this call passes setValueString true and clearAlphaText false.
        applyColorPickerState(
            hasAlpha = hasAlpha,
            onColorChanged = onColorChanged,
            selectedColorState = selected,
            selectedColorString = selectedColorString,
            alpha = alpha,
            saturation = saturation,
            color = pickedColor,
            setValueString = true,
            clearAlphaText = false,
        )
    }
}
