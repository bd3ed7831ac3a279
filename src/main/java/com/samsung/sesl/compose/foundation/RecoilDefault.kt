/*
 * Fixed durations, easings and overlay colors for a press-and-release effect made of a scale step
 * and a color feedback step.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.graphics.Color

internal object RecoilDefault {
    const val SCALE_ANIMATION_DOWN_DURATION = 100
    const val SCALE_ANIMATION_UP_DURATION = 35

    /**
     * Control points on the diagonal make this curve linear.
     */
    val SCALE_ANIMATION_DOWN_EASING = CubicBezierEasing(0f, 0f, 1f, 1f)
    val SCALE_ANIMATION_UP_EASING = CubicBezierEasing(0.22f, 0.22f, 0f, 1f)

    val FEEDBACK_ANIMATION_DOWN_TARGET_DARK = Color.White.copy(alpha = 0.2f)
    val FEEDBACK_ANIMATION_DOWN_TARGET_LIGHT = Color.Black.copy(alpha = 0.1f)

    const val FEEDBACK_ANIMATION_DOWN_DURATION = 100
    val FEEDBACK_ANIMATION_DOWN_EASING = CubicBezierEasing(0f, 0f, 1f, 1f)

    /**
     * A transparent release target clears the 20% white or 10% black press overlay.
     */
    val FEEDBACK_ANIMATION_UP_TARGET = Color.Transparent
    const val FEEDBACK_ANIMATION_UP_DURATION = 35
    val FEEDBACK_ANIMATION_UP_EASING = CubicBezierEasing(0.17f, 0.17f, 0.67f, 1f)
}
