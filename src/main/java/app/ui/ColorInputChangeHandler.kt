/*
 * Handles edits to the hex color text field. It strips the text to hex digits, writes the trimmed
 * value back into the shared text state, and, when the result parses as a color, applies it to the
 * picker states.
 */
package app.ui

import android.graphics.Color
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.samsung.android.themedesigner.theme.ThemeUtils

class ColorInputChangeHandler(
    private val hasAlpha: Boolean,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val onColorChanged: (Int) -> Unit,
    private val selected: MutableState<Int>,
    private val alpha: MutableFloatState,
    private val saturation: MutableFloatState,
) : (Any?) -> Unit {
    /**
     * event must be a TextFieldValue, because any other value fails the cast with a
     * ClassCastException.
     */
    override fun invoke(event: Any?) {
        // Keep only hex digits, at most eight with alpha or six without
        val raw = (event as TextFieldValue).text
        val hexDigits = Regex("[^a-fA-F0-9]").replace(raw, "")
        val expectedLength = if (hasAlpha) 8 else 6
        val normalizedInput = if (hexDigits.length <= expectedLength) {
            hexDigits
        } else {
            hexDigits.substring(0, expectedLength)
        }

        // copy keeps the selection and composition fields and swaps only the text. For example,
        // "#12zz3456789A" strips to "123456789A", and with alpha it trims to "12345678".
        val updated = event.copy(text = normalizedInput)
        selectedColorString.value = updated
        // Incomplete input such as five digits makes Color.parseColor throw, which is only logged.
        // The text state then keeps the partial input while the selected color stays as it was.
        try {
            val color = Color.parseColor("#$normalizedInput")
            applyColorPickerState(
                hasAlpha = hasAlpha,
                onColorChanged = onColorChanged,
                selectedColorState = selected,
                selectedColorString = selectedColorString,
                alpha = alpha,
                saturation = saturation,
                color = color,
            )
        } catch (e: Exception) {
            ThemeUtils.logErrorMessage("$normalizedInput : $e")
        }
    }
}
