/*
 * Fills a Float keyframes spec for the first line and returns its end time. The value reaches
 * `from` at 350 ms, then eases with sineInOut80 to `to`.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut80
import kotlin.jvm.internal.Lambda

/**
 * Draw indicator to trace first line of the indicator.
 */
internal object FirstLineDrawIndicator : Lambda<Int>(3),
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(
        config: KeyframesSpec.KeyframesSpecConfig<Float>,
        from: Float,
        to: Float
    ): Int {
        val firstSegmentDuration = 350
        val oscillationDuration = 580
        // The last keyframe sits at 350 + 580 + 400 = 1330 ms, which is also the return value.
        val duration = firstSegmentDuration + oscillationDuration + 400
        with(config) { from at firstSegmentDuration using sineInOut80 }
        with(config) { to at duration }
        return duration
    }
}
