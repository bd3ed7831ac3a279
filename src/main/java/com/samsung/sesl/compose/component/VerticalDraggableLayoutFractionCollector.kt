/*
 * Drives a shared Animatable from a flow of fractions, reading both pixel converters from mutable
 * state so a replaced converter applies from the next emission.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.MutableState
import kotlin.math.abs

import kotlinx.coroutines.flow.FlowCollector

// Converts each emitted fraction to a pixel offset; animates to it when not dragging, snaps while dragging.
internal class VerticalDraggableLayoutFractionCollector(
    private val dragInteraction: MutableState<DragInteraction.Start?>,
    private val scrollAnimationSpec: (Float) -> AnimationSpec<Float>,
    private val fractionToOffsetState: MutableState<(Float) -> Float>,
    private val offsetToFractionState: MutableState<(Float) -> Float>,
    private val offsetAnimatedState: MutableState<Animatable<Float, AnimationVector1D>>,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        val fraction = value
        val targetOffset = fractionToOffsetState.value(fraction)
        if (dragInteraction.value == null) {
            val distPx = targetOffset - offsetAnimatedState.value.value
            // The remaining distance is turned back into a fraction so the spec can scale its
            // duration: if this returns 0.5 and the spec is the linear tween, the animation lasts
            // 50 ms.
            val distFraction = offsetToFractionState.value(distPx)
            // abs keeps the duration non-negative when moving backwards; animateTo suspends until
            // the animation ends or is interrupted.
            offsetAnimatedState.value.animateTo(targetOffset, scrollAnimationSpec(abs(distFraction)))
        } else {
            // While a drag is recorded, the offset jumps straight to the target.
            offsetAnimatedState.value.snapTo(targetOffset)
        }
    }
}
