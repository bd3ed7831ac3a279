package com.samsung.sesl.compose.resource

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * A [Painter] which has no size and draws nothing.
 */
internal object EmptyPainter : Painter() {
    /**
     * Unspecified rather than zero, so callers size it from their own constraints.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    /**
     * Intentionally empty.
     */
    override fun DrawScope.onDraw() {
        /* Draw nothing */
    }
}
