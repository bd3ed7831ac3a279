package app.ui

import androidx.compose.ui.graphics.Color

// Passes the captured color to [onColor]; both kinds behave the same.
internal class ColorCallback(private val colorValue: Color, private val kind: Int, private val onColor: (Color) -> Unit) : () -> Unit {
    override fun invoke() {
        // Kind 0 and every other kind pass colorValue through unchanged.
        when (kind) {
            0 -> onColor(colorValue)
            else -> onColor(colorValue)
        }
    }
}
