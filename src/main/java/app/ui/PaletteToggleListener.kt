/*
 * On each click, flips the palette and image picker visibilities and mirrors the palette's new
 * visibility into the shared slider flag.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.MutableState
import com.samsung.android.themedesigner.view.ImagePickerView
import com.samsung.android.themedesigner.view.PaletteView

class PaletteToggleListener(
    private val palette: PaletteView?,
    private val imagePicker: ImagePickerView?,
    private val showSlider: MutableState<Boolean>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val paletteInstance = palette!!
        // Each view flips independently, so the two stay opposite only if exactly one of them was
        // visible before the first click.
        paletteInstance.visibility =
            if (paletteInstance.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        val imagePickerInstance = imagePicker!!
        imagePickerInstance.visibility =
            if (imagePickerInstance.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // If palette is now visible, show slider, else hide it
        val paletteVisible = paletteInstance.visibility == View.VISIBLE
        showSlider.value = paletteVisible
    }
}
