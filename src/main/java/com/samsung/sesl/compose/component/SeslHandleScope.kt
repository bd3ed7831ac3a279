package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Stable

/**
 * fraction and offset describe one handle position, in 0f..1f and in pixels.
 */
@Stable
interface SeslHandleScope {

    val interactionSource: MutableInteractionSource

    val enabled: Boolean

    /**
     * The current position (in fraction) of the slider, within 0f..1f bounds
     */
    val fraction: Float

    /**
     * The current position (in pixels) of the slider
     */
    val offset: Float
}
