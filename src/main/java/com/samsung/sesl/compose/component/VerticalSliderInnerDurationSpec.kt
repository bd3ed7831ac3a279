/*
 * Works like SliderInnerDurationSpec: a linear tween lasting 350 ms times the given difference,
 * truncated to whole milliseconds.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * 縦向きスライダー用に、差分の割合に比例した継続時間（最大 350ms）を持つ線形の tween を返す。
 */
internal object VerticalSliderInnerDurationSpec : (Float) -> AnimationSpec<Float> {

    override fun invoke(threshPercentageDiff: Float): AnimationSpec<Float> {
        // A difference of 1 gives 350 ms.
        return tween(
            durationMillis = (350 * threshPercentageDiff).toInt(),
            easing = LinearEasing
        )
    }
}
