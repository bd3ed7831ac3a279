/*
 * Fills a Float keyframes spec for the second line and returns its end time. `from` is keyed at
 * 566 ms, then the value eases with sineInOut90 to `to`.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut90
import kotlin.jvm.internal.Lambda

/**
 * Draw indicator to trace second line of the indicator.
 */
internal object SecondLineDrawIndicator : Lambda<Int>(3),
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(
        config: KeyframesSpec.KeyframesSpecConfig<Float>,
        from: Float,
        to: Float
    ): Int {
        val firstSegmentDuration = 566
        val oscillationDuration = 746
        // 566 + 746 + 234 = 1546 ms is used for the last keyframe and returned.
        val duration = firstSegmentDuration + oscillationDuration + 234
        with(config) { from at firstSegmentDuration using sineInOut90 }
        with(config) { to at duration }
        return duration
    }
}
