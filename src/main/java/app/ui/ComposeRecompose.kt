/*
 * Shows a ColorChip with an empty label for the captured color. Clicking the chip passes that same
 * color to onChange.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ComposeRecompose(private val color: Color, private val onChange: (Color) -> Unit) {
    @Composable
    operator fun invoke() {
        ColorChip("", color, { onChange(color) }, null)
    }
}
