/*
 * Draws a faint gray ring, 30% alpha and 1 dp wide, sized to the draw area. Its radius is half the
 * shorter side, so a 40×60 px area gets radius 20.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object DrawCircleBorder2 : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            color = Color.Gray.copy(alpha = 0.3f),
            radius = drawScope.size.minDimension / 2,
            style = Stroke(width = drawScope.run { 1.dp.toPx() })
        )
    }
}
