/*
 * Creates the app bar state and settles the bar after a fling. rememberSeslAppBarState keeps a
 * SeslTopAppBarState across recreation through its Saver. settleSeslAppBar runs as a suspend call
 * after a fling. It first turns the velocity into a decaying change of topOffset, then snaps a bar
 * left between its bounds to minOffset or maxOffset. Finally it reports how much velocity the bar
 * used, so the rest can go to the content.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

/**
 * Creates a [SeslTopAppBarState] that is remembered across compositions and saved with the
 * instance state.
 */
@Composable
fun rememberSeslAppBarState(initialOffset: Float = 0f): SeslTopAppBarState =
    rememberSaveable(saver = SeslTopAppBarState.Saver) { SeslTopAppBarState(initialOffset) }

/**
 * Settles the app bar after a fling: the remaining [velocity] first moves the offset with
 * [flingAnimationSpec], then [snapAnimationSpec] takes a bar left between its bounds to the nearer
 * one. Returns the velocity that the bar consumed.
 */
internal suspend fun settleSeslAppBar(
    state: SeslTopAppBarState,
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?,
): Velocity {
    // A fully expanded or collapsed bar consumes nothing.
    if (state.isStabled()) return Velocity.Zero
    var remainingVelocity = velocity
    // A velocity of 1 or less skips the decay and goes straight to the snap.
    if (flingAnimationSpec != null && abs(velocity) > 1f) {
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = velocity).animateDecay(flingAnimationSpec) {
            // Only the change since the last frame is applied, so topOffset moves by the decayed
            // distance itself.
            val delta = value - lastValue
            val initialOffset = state.topOffset
            state.topOffset = initialOffset + delta
            // consumed falls short of delta when the state doesn't take the whole change. For
            // example, a delta of 10 with only 4 applied leaves 6, which is above 0.5 and ends the
            // fling.
            val consumed = abs(initialOffset - state.topOffset)
            lastValue = value
            remainingVelocity = this.velocity
            // The bar reached a bound: the rest of the fling belongs to the content.
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
    }
    if (snapAnimationSpec != null && !state.isStabled()) {
        // An offset below middleOffset goes to minOffset and anything else goes to maxOffset, so
        // an offset exactly at the middle goes to maxOffset.
        val target = if (state.topOffset < state.middleOffset) state.minOffset else state.maxOffset
        AnimationState(initialValue = state.topOffset).animateTo(target, animationSpec = snapAnimationSpec) {
            state.topOffset = value
        }
    }
    // For a velocity of 3000 with 800 left when the fling stopped, 2200 is reported as consumed.
    // Without a fling spec, remainingVelocity stays equal to velocity, so nothing is reported.
    return Velocity(0f, velocity - remainingVelocity)
}
