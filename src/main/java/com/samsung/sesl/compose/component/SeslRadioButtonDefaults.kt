/*
 * Holds the 32 dp size, the radius and stroke ratios and the animation timings for a radio
 * button's inner dot and outer ring. It also holds composable helpers that turn a selected flag
 * into animated State values. Each helper must be called during composition, and the caller reads
 * the returned State while drawing. The inner dot grows from 0 to 1. The outer ring animates its
 * stroke width, jumps its color after a delay, and dips in scale and returns, each on its own
 * timing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.foundation.theme.SeslTheme

internal object SeslRadioButtonDefaults {
    val radioButtonSize = 32.dp

    internal object InCircle {
        /**
         * Multiplied by the 32 dp radioButtonSize, this gives a 5 dp dot radius.
         */
        const val RADIUS_RATIO = 0.15625f

        internal object ScaleTransition {
            /** Animation params for scale */
            private const val ANIMATION_SCALE_DURATION = 233
            /**
             * The second control point's y of 1.215 is above 1, so the curve overshoots: the dot
             * briefly grows past scale 1 before settling.
             */
            private val easing = CubicBezierEasing(0.365f, 0.0f, 0.483f, 1.215f)

            @Composable
            fun animateScale(selected: Boolean): State<Float> {
                // animateFloatAsState retargets from the current value whenever selected changes,
                // so a quick re-toggle reverses the grow or shrink mid-way instead of restarting
                // from 0 or 1.
                return animateFloatAsState(
                    targetValue = if (selected) 1f else 0f,
                    animationSpec = tween(
                        durationMillis = ANIMATION_SCALE_DURATION,
                        delayMillis = 0,
                        easing = easing
                    ), label = ""
                )
            }
        }
    }

    internal object OutCircle {
        /**
         * Multiplied by the 32 dp radioButtonSize, this gives a 9 dp ring radius.
         */
        const val RADIUS_RATIO = 0.28125f

        const val STROKE_ALPHA = 0.8f
        val strokeLineCap = StrokeCap.Butt
        val strokeLineJoin = StrokeJoin.Miter

        internal object StrokeTransition {
            /** Animation params for stroke */
            private const val DURATION = 299
            /**
             * At 32 dp this is a 2 dp stroke when selected, against 1.5 dp (0.046875 × 32) when
             * not, reached linearly over 299 ms.
             */
            private const val STROKE_WIDTH_RATIO_ON = 0.0625f
            private const val STROKE_WIDTH_RATIO_OFF = 0.046875f

            @Composable
            fun animateStrokeRatio(selected: Boolean): State<Float> {
                return animateFloatAsState(
                    targetValue = if (selected) STROKE_WIDTH_RATIO_ON else STROKE_WIDTH_RATIO_OFF,
                    animationSpec = tween(
                        durationMillis = DURATION,
                        delayMillis = 0,
                        easing = LinearEasing
                    ), label = ""
                )
            }
        }

        internal object ColorTransition {
            private const val KEY_POINT_DELAY_BEFORE = 116
            private const val KEY_POINT_DELAY_AFTER = 183

            @Composable
            fun animateColor(
                selected: Boolean
            ): State<Color> {
                // The theme colors are read on every composition, so a theme change also moves the
                // target, not only a change in selected.
                val color = if (selected) SeslTheme.colorScheme.primary else SeslTheme.colorScheme.controlNormal
                return animateColorAsState(
                    targetValue = color,
                    animationSpec = if(selected) snap(KEY_POINT_DELAY_BEFORE) else snap(KEY_POINT_DELAY_AFTER),
                    label = ""
                )
            }
        }



        internal object ScaleTransition {
            /** Animation params for scale */
            private const val ANIMATION_SCALE_IN_DURATION = 133
            private const val ANIMATION_SCALE_OUT_DURATION = 150
            /**
             * easing drives the shrink to SCALE_FACTOR, and easingReverse drives the return to 1.
             */
            internal val easing = CubicBezierEasing(0.5f, 0.82f, 0.0f, 1.0f)
            internal val easingReverse = CubicBezierEasing(0.1f, 0.12f, 0.0f, 1.0f)
            private const val SCALE_FACTOR = 0.8f

            @Composable
            fun animateScale(selected: Boolean): State<Float> {
                // The Animatable starts at 1 and is remembered, so it keeps its current value
                // across recompositions.
                val animatable = remember { mutableStateOf(Animatable(1f)) }

                // Keyed on selected, this runs on first composition and again on every change. A
                // change cancels any dip in progress and restarts from the current value: 1 → 0.8
                // in 133 ms, then back to 1 in 150 ms, 283 ms in all, the same for selecting and
                // deselecting.
                LaunchedEffect(selected) {
                    animatable.value.run {
                        animateTo(
                            targetValue = SCALE_FACTOR,
                            animationSpec = tween(
                                durationMillis = ANIMATION_SCALE_IN_DURATION,
                                delayMillis = 0,
                                easing = easing
                            )
                        )
                        animateTo(
                            targetValue = 1f,
                            animationSpec = tween(
                                durationMillis = ANIMATION_SCALE_OUT_DURATION,
                                delayMillis = 0,
                                easing = easingReverse
                            )
                        )
                    }
                }
                // asState exposes the Animatable's value read-only, and the value updates each
                // frame while the dip runs.
                return animatable.value.asState()
            }
        }
    }
}
