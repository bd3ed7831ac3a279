/*
 * Supplies the size, ratios and Compose animation state used to draw a checkbox: an outer circle,
 * a right-hand check stroke, a left-hand check stroke and a shared scale. Each public animate
 * function takes the checked flag and returns a State that the caller reads while drawing. The
 * path animations work in two stages. animateFloatAsState moves a fraction between 0 and 1, and a
 * LaunchedEffect keyed on that fraction rebuilds the node list by pairing each start node with its
 * end node through transition. The alpha and scale functions run on their own and share no state
 * with the path animations.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.utils.ext.transition

/**
 * checkboxSize is the only absolute dimension here; the ratios below are fractions of it.
 */
internal object SeslCheckboxDefaults {
    val checkboxSize = 32.dp
    object OutCircle {
        /**
         * With the 32dp size, the radius works out to 0.28125 × 32 = 9dp and the stroke width to
         * 0.046875 × 32 = 1.5dp.
         */
        const val RADIUS_RATIO = 0.28125f
        const val STROKE_WIDTH_RATIO = 0.046875f
        const val STROKE_ALPHA = 0.8f
        val strokeLineCap = StrokeCap.Butt
        val strokeLineJoin = StrokeJoin.Miter
    }

    object RightCheck {
        object PathDataTransition {
            /**
             * Times are in milliseconds. Checking waits 149 and then morphs for 134, so it ends at
             * 283. Unchecking waits 16 and then morphs for 300, so it ends at 316.
             */
            const val DELAY_REVERSE = 16
            const val DELAY = 149
            const val DURATION_REVERSE = 300
            const val DURATION = 134
            /**
             * Each path string is parsed once, on first access, and the node list is then reused
             * by every composition.
             */
            val pathStartNodes by lazy {
                PathParser()
                    .parsePathString(PATH_START_STR)
                    .toNodes()
            }
            val pathEndNodes by lazy {
                PathParser()
                    .parsePathString(PATH_END_STR)
                    .toNodes()
            }
            /**
             * The start and end strings must keep the same command sequence, here a moveTo, ten
             * curves, a close and then the same four-curve circle. zip pairs nodes by index and
             * silently drops any surplus, so a mismatch would lose segments.
             */
            private const val PATH_START_STR = "M 0.5106 0.598 c -0.008 0.0087 -0.008 0.0087 -0.008 0.0087 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c -0.0002 -0.0004 -0.0002 -0.0004 -0.0002 -0.0004 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z"
            private const val PATH_END_STR = "M 0.6708 0.4379 c -0.1682 0.1687 -0.1682 0.1687 -0.1682 0.1687 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c 0.1599 -0.1604 0.1599 -0.1604 0.1599 -0.1604 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z"

            @Composable
            fun animatePathData(checked: Boolean): State<List<PathNode>> {
                // Reading value here makes the caller recompose on every animation frame, which in
                // turn feeds a new fraction to the overload below.
                val fraction = animateFraction(checked).value
                return animatePathData(fraction)
            }

            @Composable
            private fun animatePathData(fraction: Float): State<List<PathNode>> {
                // The state starts as an empty list, so the first frame, before the effect has
                // run, gives the caller no path nodes.
                val animatedPathData = remember { mutableStateOf<List<PathNode>>(emptyList()) }
                // Keying on fraction relaunches the effect for each new frame value and cancels
                // the previous one, so the published nodes always match the latest fraction.
                LaunchedEffect(fraction) {
                    animatedPathData.value = pathStartNodes.zip(pathEndNodes) { start, stop ->
                        start.transition(stop, fraction)
                    }
                }
                return animatedPathData
            }

            @Composable
            private fun animateFraction(checked: Boolean): State<Float> {
                return animateFloatAsState(
                    targetValue = if (checked) 1f else 0f,
                    animationSpec = if (checked) {
                        tween(DURATION, DELAY, LinearEasing)
                    } else {
                        tween(DURATION_REVERSE, DELAY_REVERSE, LinearEasing)
                    },
                    label = ""
                )
            }
        }
        object AlphaTransition {
            private const val KEY_POINT_1_DURATION = 116
            private const val KEY_POINT_2_DURATION = 183
            @Composable
            fun animateAlpha(checked: Boolean): State<Float> {
                val alpha = animateFloatAsState(
                    targetValue = if (checked) 1f else 0f,
                    animationSpec = if (checked) {
                        // The total duration is 116 + 183 = 299ms. Alpha holds at 0 through 115ms
                        // and steps to 1 at 116. After that last keyframe it eases toward the
                        // target of 1, so it stays at 1.
                        keyframes {
                            durationMillis = KEY_POINT_1_DURATION + KEY_POINT_2_DURATION
                            0f at 0
                            // The keyframe one millisecond before the step keeps the interpolation
                            // from fading in. The value jumps instead.
                            0f at KEY_POINT_1_DURATION - 1
                            1f at KEY_POINT_1_DURATION
                        }
                    } else {
                        keyframes {
                            durationMillis = KEY_POINT_1_DURATION + KEY_POINT_2_DURATION
                            1f at 0
                            // When unchecking, alpha holds at 1 through 182ms, drops to 0 at 183
                            // and stays there for the rest of the 299ms.
                            1f at KEY_POINT_2_DURATION - 1
                            0f at KEY_POINT_2_DURATION
                        }
                    },
                    label = ""
                )
                return alpha
            }
        }
    }

    object LeftCheck {
        object PathDataTransition {
            /**
             * Both directions last 300ms in total: 82 + 218 when checking and 184 + 116 when
             * unchecking.
             */
            const val DELAY_REVERSE = 184
            const val DELAY = 82
            const val DURATION_REVERSE = 116
            const val DURATION = 218
            val pathStartNodes by lazy {
                PathParser()
                    .parsePathString(PATH_START_STR)
                    .toNodes()
            }
            val pathEndNodes by lazy {
                PathParser()
                    .parsePathString(PATH_END_STR)
                    .toNodes()
            }
            /**
             * These two strings have matching structures: seven curves, a close, then the same
             * circle. This keeps the zip in animatePathData one-to-one.
             */
            private const val PATH_START_STR = "M 0.3692 0.4977 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c 0 -0.0003 0 -0.0003 0 -0.0003 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0 0.0003 0 0.0003 0 0.0003 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z"
            private const val PATH_END_STR = "M 0.4781 0.6067 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.109 0.1093 0.109 0.1093 0.109 0.1093 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z"
            @Composable
            fun animatePathData(checked: Boolean): State<List<PathNode>> {
                val fraction = animateFraction(checked).value
                return animatePathData(fraction)
            }
            @Composable
            private fun animatePathData(fraction: Float): State<List<PathNode>> {
                val animatedPathData = remember { mutableStateOf<List<PathNode>>(emptyList()) }
                LaunchedEffect(fraction) {
                    animatedPathData.value = pathStartNodes.zip(pathEndNodes) { start, stop ->
                        start.transition(stop, fraction)
                    }
                }
                return animatedPathData
            }

            @Composable
            private fun animateFraction(checked: Boolean): State<Float> {
                return animateFloatAsState(
                    targetValue = if (checked) 1f else 0f,
                    animationSpec = if (checked) {
                        tween(DURATION, DELAY, LinearEasing)
                    } else {
                        tween(DURATION_REVERSE, DELAY_REVERSE, LinearEasing)
                    },
                    label = ""
                )
            }
        }
        object AlphaTransition {
            const val KEY_POINT_DELAY_BEFORE = 66
            const val KEY_POINT_DURATION = 66
            const val KEY_POINT_DELAY_AFTER = 166
            val KEY_POINT_EASING = LinearEasing
            @Composable
            fun animateAlpha(checked: Boolean): State<Float> {
                // The Animatable starts at 0. Unlike the other alpha, this one always settles back
                // at 0 whichever way checked goes, so it only flashes during a change.
                val alphaAnimator = remember { mutableStateOf(Animatable(0f)) }
                // The effect also runs on first composition, so the flash plays once when the
                // checkbox appears, not only when the flag changes.
                LaunchedEffect(checked) {
                    // Snapping to 0 first resets any flash that a previous, cancelled run left
                    // part-way.
                    alphaAnimator.value.snapTo(0f)
                    // snap with a delay holds 0 for 66ms when checking or 166ms when unchecking,
                    // then jumps to 1 with no interpolation.
                    alphaAnimator.value.animateTo(1f, snap(if (checked) KEY_POINT_DELAY_BEFORE else KEY_POINT_DELAY_AFTER))
                    // The flash then fades linearly from 1 to 0 over 66ms, so a check finishes at
                    // 132ms and an uncheck at 232ms.
                    alphaAnimator.value.animateTo(0f, tween(KEY_POINT_DURATION, 0, KEY_POINT_EASING))
                }
                return alphaAnimator.value.asState()
            }
        }
    }

    object Common {
        object ScaleTransition {
            private const val SCALE_FACTOR = 0.8f
            /**
             * easing drives the shrink and easingReverse drives the return. Note that the IN
             * duration pairs with the shrink and the OUT duration with the return.
             */
            val easing = CubicBezierEasing(0.5f, 0.82f, 0.0f, 1.0f)
            val easingReverse = CubicBezierEasing(0.1f, 0.12f, 0.0f, 1.0f)
            private const val ANIMATION_SCALE_OUT_DURATION = 150
            private const val ANIMATION_SCALE_IN_DURATION = 133
            @Composable
            fun animateScale(checked: Boolean): State<Float> {
                // Scale rests at 1 and only moves while the effect below is running.
                val scaleAnimator = remember { mutableStateOf(Animatable(1f)) }
                // Each change of checked, and the first composition, runs a dip to 0.8 over 133ms
                // followed by a return to 1 over 150ms, 283ms in all. A change mid-dip cancels the
                // old run, and the new one continues from the current scale.
                LaunchedEffect(checked) {
                    scaleAnimator.value.animateTo(SCALE_FACTOR, tween(ANIMATION_SCALE_IN_DURATION, 0, easing))
                    scaleAnimator.value.animateTo(1f, tween(ANIMATION_SCALE_OUT_DURATION, 0, easingReverse))
                }
                return scaleAnimator.value.asState()
            }
        }
    }
}
