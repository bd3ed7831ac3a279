/*
 * Handles OK: forces full alpha unless alpha is allowed, moves the color to the front of the
 * shared palette, then reports it.
 */
package app.ui

import android.graphics.Color
import androidx.compose.runtime.MutableState

class ColorConfirmClick(
    private val hasAlpha: Boolean,
    private val onPicked: (Int) -> Unit,
    private val colorState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        val raw = if (hasAlpha) colorState.value else colorState.value or Color.BLACK
        PaletteColors.hsvColors.let { palette ->
            if (palette.contains(raw)) {
                palette.remove(raw)
            }
            palette.add(0, raw)
            // A new color in a six-entry palette makes seven, so the last one is dropped.
            if (palette.size > 6) {
                palette.removeAt(palette.size - 1)
            }
        }
        onPicked(raw)
    }
}
