package com.samsung.sesl.compose.component

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

// Tween for the discrete layout: cubic-bezier easing, duration 100 ms per unit of distance.
internal object DiscreteDraggableTweenSpec : (Float) -> TweenSpec<Float> {
    /**
     * Duration scales with distance: 0.5 units gives 50 ms, and a distance of 0 gives an instant
     * tween.
     */
    override fun invoke(mainAxis: Float): TweenSpec<Float> = tween(
        durationMillis = (100 * mainAxis).toInt(),
        easing = CubicBezierEasing(0.22f, 0.22f, 0f, 1f),
    )
}
