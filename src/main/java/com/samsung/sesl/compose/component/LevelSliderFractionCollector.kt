/*
 * Collects an Int flow and, on each emission, animates the Animatable held in a shared
 * MutableState toward a fixed ratio taken from the constructor's level and maxLevel.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 値を受け取るたびに進行度の [Animatable] を level / maxLevel へアニメーションさせる FlowCollector。
 *
 * 受け取った値自体は使わず、保持している [level] から目標値を求める。
 */
internal class LevelSliderFractionCollector(
    private val level: Int,
    private val maxLevel: Int,
    private val animatedFraction: MutableState<Animatable<Float, AnimationVector1D>>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Float division, so level 3 with maxLevel 4 gives 0.75.
        val targetFraction = level.toFloat() / maxLevel
        // The Animatable is read from the state at each emission, so a replaced instance is the
        // one animated.
        animatedFraction.value.animateTo(targetFraction)
    }
}
