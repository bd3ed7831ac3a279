/*
 * Turns a fraction into a linear tween lasting 350 ms times that fraction, usable wherever a
 * function value is expected.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * 与えられた割合に比例した継続時間（最大 350ms）を持つ線形の tween を返す。
 */
internal object LevelSliderDurationSpec : (Float) -> AnimationSpec<Float> {
    override fun invoke(fraction: Float): AnimationSpec<Float> {
        // toInt truncates toward zero, so 0.5 gives 175 ms and 0.002 gives 0 ms.
        return tween(durationMillis = (350 * fraction).toInt(), easing = LinearEasing)
    }
}
