/*
 * Wraps a call to TextButtonText with a fixed label, color and text size as a composable lambda.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ThemeTextContent(
    private val label: String,
    private val color: Color,
    private val textSize: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButtonText(label, color, textSize)
    }
}
