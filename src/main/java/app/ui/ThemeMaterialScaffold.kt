/*
 * Merges the given text style into the current Material 3 text style and renders the wrapped
 * content inside it.
 */
package app.ui

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

class ThemeMaterialScaffold(
    private val textStyle: TextStyle,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProvideTextStyle(
            value = textStyle,
            content = { ThemeMaterialContent(content)() },
        )
    }
}
