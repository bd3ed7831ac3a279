/*
 * Fills a Float keyframes spec for the third line and returns its end time. `from` is keyed at 500
 * ms, then the value eases with sineInOut90 to `to`.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut90
import kotlin.jvm.internal.Lambda

/**
 * Draw indicator to trace third line of the indicator.
 */
internal object ThirdLineDrawIndicator : Lambda<Int>(3),
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(
        config: KeyframesSpec.KeyframesSpecConfig<Float>,
        from: Float,
        to: Float
    ): Int {
        val firstSegmentDuration = 500
        val oscillationDuration = 1000
        // 500 + 1000 + 250 = 1750 ms is used for the last keyframe and returned.
        val duration =
            firstSegmentDuration + oscillationDuration + 250
        with(config) { from at firstSegmentDuration using sineInOut90 }
        with(config) { to at duration }
        return duration
    }
}
