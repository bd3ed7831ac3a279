package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Stable

/**
 * Scope used for the slider's handle composition
 */
@Stable
internal class SeslHandleScopeInstance(
    private val offsetAnimated: Animatable<Float, AnimationVector1D>,
    override val interactionSource: MutableInteractionSource,
    override val enabled: Boolean,
    val fractionToOffset: (Float) -> Float,
    val offsetToFraction: (Float) -> Float
) : SeslHandleScope {

    /**
     * The current position (in fraction) of the slider, within 0f..1f bounds
     */
    override val fraction: Float
        get() = offsetToFraction(offsetAnimated.value)

    /**
     * The current position (in pixels) of the slider, within bounds
     */
    override val offset: Float
        get() = fractionToOffset(fraction)
}
