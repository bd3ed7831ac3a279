/*
 * Gives a composable a press "recoil": while a pointer is held down, the element shrinks toward a
 * scale ratio. If a shape is given, a background in that shape also animates to a pressed tint.
 * The high-level overload maps a RecoilType to its ratio and delegates to the low-level one. A
 * gesture loop sets a remembered pressed flag, which picks the target, easing and duration for one
 * scale animation and one color animation. These feed a graphicsLayer scale and the optional
 * shaped background.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi

@HighLevelApi
fun Modifier.seslRecoil(recoilType: RecoilType = RecoilType.List,
                        feedbackShape : Shape? = null,
                        enabled: Boolean = true
): Modifier {
    // Example: RecoilType.Button passes 0.96, so a pressed button animates down to 96% of its
    // size.
    return this.seslRecoil(scaleRatio = recoilType.scaleRatio, feedbackShape, enabled)
}

@LowLevelApi
fun Modifier.seslRecoil(scaleRatio: Float,
                        feedbackShape : Shape? = null,
                        enabled: Boolean = true
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "recoil"
        properties["feedbackShape"] = feedbackShape
        properties["scaleTarget"] = scaleRatio
    }
) {

    if (enabled) {
        // Remembered per call site: the gesture coroutine writes the flag and recomposition reads
        // it, which retargets both animations.
        val isPressed = remember { mutableStateOf(false) }

        // The released target is 1f, so the element returns to full size; with a ratio of 0.98 a
        // press shrinks it by 2%.
        val scaleTarget = if (isPressed.value) {
            scaleRatio
        } else {
            1f
        }

        val easing = if (isPressed.value) {
            RecoilDefault.SCALE_ANIMATION_DOWN_EASING
        } else {
            RecoilDefault.SCALE_ANIMATION_UP_EASING
        }
        // Flipping isPressed mid-animation retargets from the current value, so a quick release
        // reverses smoothly without jumping.
        val scaleValue by animateFloatAsState(
            targetValue = scaleTarget,
            animationSpec = tween(
                durationMillis = if (isPressed.value) {
                    RecoilDefault.SCALE_ANIMATION_DOWN_DURATION
                } else {
                    RecoilDefault.SCALE_ANIMATION_UP_DURATION
                },
                delayMillis = 0,
                easing = easing
            ),
            label = "scale animation"
        )

        val isDarkMode = isSystemInDarkTheme()
        val colorTarget =
            when {
                // The released case is checked first, so the up target applies in both themes;
                // only the pressed tint depends on dark mode.
                !isPressed.value -> RecoilDefault.FEEDBACK_ANIMATION_UP_TARGET
                isDarkMode -> RecoilDefault.FEEDBACK_ANIMATION_DOWN_TARGET_DARK
                else -> RecoilDefault.FEEDBACK_ANIMATION_DOWN_TARGET_LIGHT
            }

        val easing2 = if (isPressed.value) {
            RecoilDefault.FEEDBACK_ANIMATION_DOWN_EASING
        } else {
            RecoilDefault.FEEDBACK_ANIMATION_UP_EASING
        }
        val colorBackgroundValue by animateColorAsState(
            targetValue = colorTarget,
            animationSpec = tween(
                durationMillis = if (isPressed.value) {
                    RecoilDefault.FEEDBACK_ANIMATION_DOWN_DURATION
                } else {
                    RecoilDefault.FEEDBACK_ANIMATION_UP_DURATION
                },
                delayMillis = 0,
                easing = easing2
            ), label = "feedback opacity value"
        )

        this
            .pointerInput(Unit) {
                // Track press state from first down until release or cancellation
                awaitEachGesture {
                    // Passing false accepts a down event already consumed by a child such as a
                    // clickable, so the press still registers.
                    awaitFirstDown(false)
                    isPressed.value = true
                    // Returns on release or on cancellation, such as a scroll taking the pointer,
                    // and both paths clear the flag.
                    waitForUpOrCancellation()
                    isPressed.value = false
                }
            }.then(
                feedbackShape?.let { feedbackShape ->
                    Modifier.background(
                        color = colorBackgroundValue,
                        shape = feedbackShape
                    )
                } ?: Modifier
            )
            .graphicsLayer {
                // Scaling in a layer leaves layout size unchanged, so neighbours do not shift; the
                // outer background and pointer area keep full size.
                scaleX = scaleValue
                scaleY = scaleValue
            }
    } else {
        // When disabled, no state or gesture detector is installed and the receiver passes through
        // unchanged.
        this
    }
}
