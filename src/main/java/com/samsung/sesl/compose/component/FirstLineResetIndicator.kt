/*
 * Fills a Float keyframes spec that starts at 0 and eases with sineInOut90 to one past the given
 * progress over 1280 ms.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.sineInOut90
import kotlin.jvm.internal.Lambda

/**
 * Resets indicator progress for the first line of the indicator.
 */
internal object FirstLineResetIndicator : Lambda<Unit>(2),
    Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>, progress: Float) {
        val duration = 1280
        with(config) { 0f at 0 using sineInOut90 }
        // Example: progress 0.3 gives 1.3 at 1280 ms. Unlike the draw variants, this end time is
        // not returned.
        with(config) { progress + 1f at duration }
    }
}
