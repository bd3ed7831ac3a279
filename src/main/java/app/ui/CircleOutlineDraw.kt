/*
 * Draws a faint outline circle as a draw callback: a 1 dp gray stroke at 30 percent alpha, with a
 * radius of half the smaller side of the drawing area.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object CircleOutlineDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(
            color = Color.Gray.copy(alpha = 0.3f),
            radius = scope.size.minDimension / 2,
            style = Stroke(width = with(scope) { 1.dp.toPx() })
        )
    }
}
