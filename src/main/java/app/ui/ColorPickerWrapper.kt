/*
 * Wraps ColorPickerDialog as a composable function object, handing it the stored color, alpha
 * flag, bitmap and both callbacks unchanged.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

class ColorPickerWrapper(
    private val color: Int,
    private val withAlpha: Boolean,
    private val bitmap: Bitmap?,
    private val onPicked: (Int) -> Unit,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ColorPickerDialog(color, withAlpha, bitmap, onPicked, onDismiss)
    }
}
