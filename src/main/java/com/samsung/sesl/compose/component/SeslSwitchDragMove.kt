/*
 * Turns horizontal drag deltas into thumb motion. Each delta is added to the shared raw position,
 * which is then converted to a 0..1 fraction and passed to the current animate function.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.Job

private class SeslSwitchDragMove(
    private val rawPositionDelegate: MutableFloatState,
    private val widthDelegate: MutableIntState,
    private val animateFractionDelegate: State<(Float) -> Job>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // The raw position is left unclamped and can run past either end; only the derived
        // fraction is clamped.
        rawPosition += dragAmount

        // Before a width is known, the fraction is skipped, which avoids dividing by zero.
        if (width > 0) {
            val fraction = rawPosition.coerceIn(0f, width.toFloat()) / width

            animateFraction(fraction)
        }
    }

    private var rawPosition
        get() = rawPositionDelegate.floatValue
        set(value) {
            rawPositionDelegate.floatValue = value
        }
    private val width get() = widthDelegate.intValue
    private val animateFraction get() = animateFractionDelegate.value
}
