/*
 * Strokes a 1 dp gray circle at 30% alpha, centered in the draw area. Its radius is half the
 * smaller dimension, so an 80×50 px area gets radius 25.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object DrawCircleOutline : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            color = Color.Gray.copy(alpha = 0.3f),
            radius = drawScope.size.minDimension / 2,
            style = Stroke(width = drawScope.run { 1.dp.toPx() })
        )
    }
}
