/*
 * Draws a gray outline at 30% opacity, 1 dp wide, around the whole draw area, with corners rounded
 * by the shared AppShapes radius. Its DrawScope parameter fits a drawBehind modifier.
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object GrayBorderDrawBehind : Function1<DrawScope, Unit> {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            // The corner radius and stroke width are converted from dp to pixels with this scope's
            // density on every draw.
            drawRoundRect(
                color = Color.Gray.copy(alpha = 0.3f),
                size = size,
                cornerRadius = CornerRadius(AppShapes.cornerRadius.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}
