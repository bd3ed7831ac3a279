/*
 * Receives colors picked from the image picker and, only while that view is visible, updates the
 * switcher's visibility from the change mode and applies the color. When no color is given, it
 * falls back to the default color.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.samsung.android.themedesigner.view.ImagePickerView
import java.util.function.BiConsumer

class ImagePickerListener(
    private val imagePicker: ImagePickerView?,
    private val hasSwitcher: Boolean,
    private val switcher: View?,
    private val defaultColor: Int,
    private val hasAlpha: Boolean,
    private val onColorChanged: (Int) -> Unit,
    private val selected: MutableState<Int>,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val alpha: MutableFloatState,
    private val saturation: MutableFloatState,
) : BiConsumer<Int?, Int?> {
    /**
     * color is the picked color or null; changeMode is an optional change mode.
     */
    override fun accept(color: Int?, changeMode: Int?) {
        // Callbacks from a hidden picker are dropped, so only the picker currently on screen
        // changes the selection.
        if (imagePicker!!.visibility != View.VISIBLE) {
            return
        }
        if (hasSwitcher) {
            // Change mode 0 or 2 hides the switcher, while null or any other mode shows it; for
            // example, mode 1 gives VISIBLE.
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
        // A null color resolves to defaultColor, so applyColorPickerState always receives a
        // concrete value.
        val resolvedColor = color ?: defaultColor
        applyColorPickerState(
            hasAlpha = hasAlpha,
            onColorChanged = onColorChanged,
            selectedColorState = selected,
            selectedColorString = selectedColorString,
            alpha = alpha,
            saturation = saturation,
            color = resolvedColor,
        )
    }
}
