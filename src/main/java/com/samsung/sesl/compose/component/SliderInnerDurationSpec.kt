/*
 * Turns a threshold percentage difference into a linear tween whose duration is 350 ms scaled by
 * it, truncated to whole milliseconds.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * スライダー内部用に、差分の割合に比例した継続時間（最大 350ms）を持つ線形の tween を返す。
 */
internal object SliderInnerDurationSpec : (Float) -> AnimationSpec<Float> {

    override fun invoke(threshPercentageDiff: Float): AnimationSpec<Float> {
        return tween(
            durationMillis = (350 * threshPercentageDiff).toInt(),
            easing = LinearEasing
        )
    }
}
