/*
 * Builds a linear tween lasting 100 ms per unit of the argument, truncated to whole milliseconds:
 * 2.5 gives 250 ms, 0.004 gives 0.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

internal object VerticalDraggableLayoutLinearTween : (Float) -> TweenSpec<Float> {
    override fun invoke(mainAxis: Float): TweenSpec<Float> = tween(
        durationMillis = (100 * mainAxis).toInt(),
        easing = LinearEasing,
    )
}
