/*
 * Animates the thumb fraction toward a target, scaling the tween duration by the distance left, so
 * shorter moves finish faster.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.abs

internal suspend fun animateSeslSwitchFraction(
    targetFraction: Float,
    fractionDelegate: State<Float>,
    fractionAnimatableDelegate: MutableState<Animatable<Float, AnimationVector1D>>,
) {
    // Example: going from 0.25 to 1 gives 0.75, so the tween lasts three quarters of
    // ThumbTransitionDuration.
    val fractionDiff = abs(targetFraction - fractionDelegate.value)
    fractionAnimatableDelegate.value.animateTo(
        targetValue = targetFraction,
        animationSpec = tween(
            durationMillis = (SeslSwitchTokens.ThumbTransitionDuration * fractionDiff).toInt(),
            easing = SeslSwitchTokens.ThumbTransitionEasing
        )
    )
}
