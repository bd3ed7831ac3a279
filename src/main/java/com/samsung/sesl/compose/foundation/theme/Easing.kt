/*
 * Shared cubic Bézier easing curves for Compose animations; the three sineInOut curves differ only
 * in the second control point's x.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.animation.core.CubicBezierEasing

val sineInOut70 = CubicBezierEasing(0.33f, 0f, 0.3f, 1f)
val sineInOut80 = CubicBezierEasing(0.33f, 0f, 0.2f, 1f)
val sineInOut90 = CubicBezierEasing(0.33f, 0f, 0.1f, 1f)
val easeOutExpo = CubicBezierEasing(0.16f, 1f, 0.3f, 1f)
