/*
 * Draws a 1 dp gray outline at 30% opacity over the full draw area, rounded with the AppShapes
 * corner radius. It has the same output as GrayBorderDrawBehind.
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object GrayBorderDrawBehindAlt : Function1<DrawScope, Unit> {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            // The stroke follows the edge of size, and both dp values become pixels through this
            // DrawScope's density.
            drawRoundRect(
                color = Color.Gray.copy(alpha = 0.3f),
                size = size,
                cornerRadius = CornerRadius(AppShapes.cornerRadius.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}
