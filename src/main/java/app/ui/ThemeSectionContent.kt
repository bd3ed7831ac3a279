/*
 * Holds a label, background and content colors and a RowScope content lambda, and passes them all
 * to ThemeTopBarBase when invoked as a composable.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ThemeSectionContent(
    private val label: String,
    private val color: Color,
    private val contentColor: Color,
    private val content: @Composable RowScope.() -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ThemeTopBarBase(label, color, contentColor, content)
    }
}
