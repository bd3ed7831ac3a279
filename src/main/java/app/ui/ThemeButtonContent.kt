/*
 * Adapts StyleItem into a composable lambda object, capturing its colors, enabled flag and click
 * handler as fields.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ThemeButtonContent(
    private val color: Color,
    private val textColor: Color,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StyleItem(color, textColor, enabled, onClick)
    }
}
