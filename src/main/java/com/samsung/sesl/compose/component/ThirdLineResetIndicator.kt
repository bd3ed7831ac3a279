/*
 * Fills a Float keyframes spec that keys 0 at 500 ms, then eases with sineInOut90 to one past the
 * given progress.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut90
import kotlin.jvm.internal.Lambda

/**
 * Resets indicator progress for the third line of the indicator.
 */
internal object ThirdLineResetIndicator : Lambda<Unit>(2),
    Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>, progress: Float) {
        val firstSegmentDuration = 500
        val oscillationDuration = 1000
        with(config) { 0f at firstSegmentDuration using sineInOut90 }
        // The end is 500 + 1000 + 250 = 1750 ms, the same as the third-line draw. For example,
        // progress 0.2 ends at 1.2.
        with(config) { progress + 1f at (firstSegmentDuration + oscillationDuration + 250) }
    }
}
