/*
 * Composable wrapper that forwards every argument unchanged to DashedBorderRoundedRect, so callers
 * get that component drawn around their row content.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ColorAnimButtonLambda(
    modifier: Modifier,
    color: Long,
    width: Float,
    height: Float,
    content: @Composable RowScope.() -> Unit,
) {
     DashedBorderRoundedRect(
        modifier = modifier,
        color = color,
        width = width,
        height = height,
        content = content
    )
}
