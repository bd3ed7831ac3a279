/*
 * Acts as a (Float) -> Boolean callback that snaps an Animatable to each received angle, without
 * animating, by launching the suspending snap in the given coroutine scope.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Button content angle call back.
 */
private class ButtonContentAngleCallback(
    private val scope: CoroutineScope,
    private val animatedAngle: Animatable<Float, AnimationVector1D>
) : (Float) -> Boolean {
    override fun invoke(angle: Float): Boolean {
        scope.launch { animatedAngle.snapTo(angle) }
        // The result is true only when the scope is no longer active.
        return !scope.isActive
    }
}
