/*
 * Adapts an Android Drawable to a Compose Painter: the intrinsic size comes from the drawable, and
 * each draw stretches the drawable over the painted area plus the insets and paints it on the
 * Android canvas underneath.
 */
package com.samsung.sesl.compose.resource

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.Insets
import kotlin.math.roundToInt

/**
 * Draws an Android [Drawable]. The drawable reaches [safeInsets] beyond the painted area on each
 * side, so a margin that the drawable keeps around its art (a shadow, say) falls outside it.
 */
internal class SeslDrawablePainter(
    val drawable: Drawable,
    private val safeInsets: Insets,
) : Painter() {

    override val intrinsicSize: Size
        get() = drawable.intrinsicSize

    override fun DrawScope.onDraw() {
        // Bounds are set on every draw because the painted size can change; the size is rounded to
        // whole pixels, so with insets of 4 px a side and a 100×40 area the bounds run from -4,-4
        // to 104,44.
        drawIntoCanvas { canvas ->
            drawable.setBounds(
                -safeInsets.left,
                -safeInsets.top,
                size.width.roundToInt() + safeInsets.right,
                size.height.roundToInt() + safeInsets.bottom,
            )
            drawable.draw(canvas.nativeCanvas)
        }
    }
}
