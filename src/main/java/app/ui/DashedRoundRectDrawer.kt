/*
 * Draws a dashed rounded-rectangle outline over the draw scope's area, converting stroke width and
 * corner radius from dp to pixels with the scope's density.
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedRoundRectDrawer(
    private val strokeWidth: Dp,
    private val cornerRadius: Dp,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Dash and gap lengths are a fixed 10 px each and are not scaled by density, unlike the
        // width.
        val stroke = Stroke(
            width = with(drawScope) { strokeWidth.toPx() },
            pathEffect = PathEffect.Companion.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
        val radius = CornerRadius(with(drawScope) { cornerRadius.toPx() })
        drawScope.drawRoundRect(color, cornerRadius = radius, style = stroke)
    }
}
