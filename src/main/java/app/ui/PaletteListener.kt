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
     * p1 is the HSV triple from the palette; p2 is an optional change mode.
     */
    override fun accept(p1: FloatArray?, p2: Int?) {
        val hsvValues = p1 as FloatArray
        val changeMode = p2 as Int?
        val alphaValue = alpha
        val noOpSelectedState = selected
        val selectedColorStateValue = selectedColorString
        val saturationValue = saturation

        val paletteInstance = palette
        // Events from a hidden palette are ignored, so only the visible picker changes the color.
        if (paletteInstance!!.visibility != View.VISIBLE) {
            return
        }
        if (hasSwitcher) {
            val switcherInstance = switcher
            // The switcher is hidden while the change mode is 0 or 2, and shown for any other mode
            // or null.
            switcherInstance!!.visibility =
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
        // Alpha comes from the slider state, not from the palette; e.g. 0.5 gives alpha 127.
        val alphaComponent = (alphaValue.floatValue * 255).toInt()
        val pickedColor = Color.HSVToColor(alphaComponent, hsvValues)
        applyColorPickerState(
            hasAlpha = hasAlpha,
            onColorChanged = onColorChanged,
            selectedColorState = noOpSelectedState,
            selectedColorString = selectedColorStateValue,
            alpha = alphaValue,
            saturation = saturationValue,
            color = pickedColor,
            setValueString = true,
            clearAlphaText = false,
        )
    }
}
