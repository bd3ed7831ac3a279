/*
 * Shows a colour picker in the app dialog and keeps four Compose states in step: the picked
 * colour, its hex text, its alpha fraction and its saturation. applyColorPickerState rewrites all
 * four from one colour and then reports it; the palette view, the sliders and the hex field share
 * the same states through their handler objects.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.samsung.android.themedesigner.view.PaletteView

@Composable
fun ColorPickerDialog(color: Int, withAlpha: Boolean, bitmap: Bitmap?, onPicked: (Int) -> Unit, onDismiss: () -> Unit) {
    // The dialog content is a value built from the arguments and invoked at once with the dialog's
    // BoxScope.
    AppDialog(onDismiss) { ColorPickerDialogContent(withAlpha, bitmap, color, onDismiss, onPicked)(this) }
}

/** The picked colour of the picker's state. */
fun selectedColor(selected: MutableState<Int>): Int = selected.value

/**
 * Makes [color] the picked colour: opaque unless [hasAlpha], written to every state of the picker
 * (hex text only when [setValueString]; [clearAlphaText] leaves the alpha digits out) and
 * reported to [onColorChanged].
 */
fun applyColorPickerState(
    hasAlpha: Boolean,
    onColorChanged: (Int) -> Unit,
    selectedColorState: MutableState<Int>,
    selectedColorString: MutableState<TextFieldValue>,
    alpha: MutableFloatState,
    saturation: MutableFloatState,
    color: Int,
    setValueString: Boolean = true,
    clearAlphaText: Boolean = false,
) {
    // Without alpha, OR with Color.BLACK forces the top byte to FF, so 0x33FF0000 becomes
    // 0xFFFF0000.
    val picked = if (hasAlpha) color else color or Color.BLACK
    selectedColorState.value = picked
    if (setValueString) {
        // Eight digits carry alpha and six drop it: 0x80FF8800 gives "80FF8800" with alpha and
        // "FF8800" otherwise, because the mask keeps only the low 24 bits.
        val text = if (hasAlpha && !clearAlphaText) "%08X".format(picked) else "%06X".format(picked and 0xFFFFFF)
        selectedColorString.value = TextFieldValue(text)
    }
    // Alpha is stored as a 0..1 fraction: an alpha byte of 0x80 (128) gives about 0.502.
    alpha.floatValue = Color.alpha(picked) / 255f
    val hsv = FloatArray(3)
    Color.colorToHSV(picked, hsv)
    // colorToHSV fills hue, saturation and value; only the saturation (index 1, range 0..1) is
    // kept.
    saturation.floatValue = hsv[1]
    onColorChanged(picked)
}

/** Shows the picked colour on the palette: its hue and value, the saturation and (with alpha) the transparency. */
fun syncPaletteView(hasAlpha: Boolean, selected: MutableState<Int>, saturation: MutableFloatState, palette: PaletteView) {
    // The saturation state is set after setHSV, so it is the last saturation the palette receives.
    val hsv = FloatArray(3)
    Color.colorToHSV(selected.value, hsv)
    palette.setHSV(hsv)
    palette.setSaturation(saturation.floatValue)
    if (hasAlpha) palette.setTransparency(Color.alpha(selected.value))
}

/**
 * The colour picker: palette or image picker (when [bitmap] is given), a saturation slider, an
 * alpha slider (when [withAlpha]), the recent colours and the hex field.
 */
@Composable
fun ColorPickerBody(
    modifier: Modifier,
    withAlpha: Boolean,
    bitmap: Bitmap?,
    initialColor: Int,
    defaultColor: Int,
    recentColors: List<*>,
    onColorChanged: (Int) -> Unit,
) {
    val selected = remember { mutableStateOf(initialColor) }
    // The hex text starts with all eight digits even when withAlpha is false; the six-digit form
    // appears only once applyColorPickerState rewrites it.
    val text = remember { mutableStateOf(TextFieldValue("%08X".format(initialColor))) }
    val alpha = remember { mutableFloatStateOf(Color.alpha(initialColor) / 255f) }
    val saturation = remember { mutableFloatStateOf(FloatArray(3).also { Color.colorToHSV(initialColor, it) }[1]) }
    // Starts true and is also handed to ColorPickerFactory; the saturation slider is shown only
    // while it is true.
    val showSlider = remember { mutableStateOf(true) }
    val pick = { c: Int -> applyColorPickerState(withAlpha, onColorChanged, selected, text, alpha, saturation, c) }
    Column(modifier) {
        // A weight of 1 gives the palette all the height left after the sliders, the recent row
        // and the hex field.
        AndroidView(
            factory = ColorPickerFactory(bitmap, alpha, withAlpha, onColorChanged, selected, text, saturation, defaultColor, showSlider),
            modifier = Modifier.fillMaxWidth().weight(1f),
            update = PaletteBinder(withAlpha, selected, saturation)
        )
        if (showSlider.value) {
            Slider(saturation.floatValue, SaturationChangeHandler(alpha, saturation, selected, text, onColorChanged, withAlpha))
        }
        if (withAlpha) {
            Slider(alpha.floatValue, AlphaChangeHandler(alpha, saturation, selected, text, onColorChanged, withAlpha))
        }
        Row(Modifier.padding(vertical = 5.dp)) {
            recentColors.forEach { c ->
                Box(Modifier.padding(2.dp).size(28.dp).clip(CircleShape).background(androidx.compose.ui.graphics.Color(c as Int)).onClickModifier { pick(c) })
            }
        }
        BasicTextField(text.value, ColorInputChangeHandler(withAlpha, text, onColorChanged, selected, alpha, saturation), Modifier.fillMaxWidth().padding(5.dp), singleLine = true)
    }
}
