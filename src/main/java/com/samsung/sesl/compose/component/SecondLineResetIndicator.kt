/*
 * Fills a Float keyframes spec that keys 0 at 350 ms, then eases with sineInOut90 to one past the
 * given progress.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut90
import kotlin.jvm.internal.Lambda

/**
 * Resets indicator progress for the second line of the indicator.
 */
internal object SecondLineResetIndicator : Lambda<Unit>(2),
    Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>, progress: Float) {
        val firstSegmentDuration = 350
        val oscillationDuration = 1200
        with(config) { 0f at firstSegmentDuration using sineInOut90 }
        // Unlike the other resets, no third term is added, so the end is 350 + 1200 = 1550 ms.
        // Progress 0.4 ends at 1.4.
        with(config) { progress + 1f at (firstSegmentDuration + oscillationDuration) }
    }
}
