/*
 * Inflates the color picker layout for a Context and wires its palette, image picker and switcher
 * button to listeners that all share the same alpha, saturation, selected-color and text states.
 * After its listener is attached, the palette is synced from the current state. The image picker
 * receives the optional source bitmap and its own listener. The switcher is shown only when a
 * bitmap exists; it toggles between the two pickers and updates the shared slider flag.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.view.ImagePickerView
import com.samsung.android.themedesigner.view.PaletteView
import java.util.function.BiConsumer

class ColorPickerFactory(
    private val bitmap: Bitmap?,
    private val alpha: MutableFloatState,
    private val hasAlpha: Boolean,
    private val onColorChanged: (Int) -> Unit,
    private val selected: MutableState<Int>,
    private val selectedColorString: MutableState<TextFieldValue>,
    private val saturation: MutableFloatState,
    private val defaultColor: Int,
    private val showSlider: MutableState<Boolean>,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // The palette/image switcher is only offered when there is a source image
        val hasSwitcher = bitmap != null
        // Inflating with a null root returns the layout's root view unattached. The !! lookups
        // below require the layout to define switcher, palette and image_picker, and they throw if
        // any is absent.
        val colorPickerLayout = LayoutInflater.from(context).inflate(R.layout.color_picker_body, null).apply {
            val switcherButton = findViewById<View>(R.id.switcher)!!
            val paletteView = findViewById<PaletteView>(R.id.palette)!!
            paletteView.setListener(
                PaletteListener(
                    palette = paletteView,
                    hasSwitcher = hasSwitcher,
                    switcher = switcherButton,
                    alpha = this@ColorPickerFactory.alpha,
                    hasAlpha = hasAlpha,
                    onColorChanged = onColorChanged,
                    selected = selected,
                    selectedColorString = selectedColorString,
                    saturation = saturation,
                )
            )

            syncPaletteView(hasAlpha, selected, saturation, paletteView)

            val imagePickerView = findViewById<ImagePickerView>(R.id.image_picker)!!
            // bitmap may be null; the switcher is then hidden, so the two views cannot be
            // toggled.
            imagePickerView.srcBitmap = bitmap

            // Typed as BiConsumer<Int?, Int?> to match the setListener call below. The listener
            // ignores callbacks while the image picker is hidden.
            val imageListener: BiConsumer<Int?, Int?> = ImagePickerListener(
                imagePicker = imagePickerView,
                hasSwitcher = hasSwitcher,
                switcher = switcherButton,
                defaultColor = defaultColor,
                hasAlpha = hasAlpha,
                onColorChanged = onColorChanged,
                selected = selected,
                selectedColorString = selectedColorString,
                alpha = this@ColorPickerFactory.alpha,
                saturation = saturation,
            )
            imagePickerView.setListener(imageListener)

            switcherButton.visibility = if (hasSwitcher) View.VISIBLE else View.GONE
            // Reading back the visibility just set means the click listener is attached only when
            // a bitmap was supplied.
            if (switcherButton.visibility == View.VISIBLE) {
                switcherButton.setOnClickListener(PaletteToggleListener(paletteView, imagePickerView, showSlider))
            }
        }
        return colorPickerLayout
    }
}
