/*
 * On press, resets the shared raw drag position to the thumb's current place. This makes a
 * following drag start from the thumb rather than from where the last drag ended. The press offset
 * itself is ignored.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

private class SeslSwitchPressPosition(
    private val fractionDelegate: State<Float>,
    private val widthDelegate: MutableIntState,
    private val rawPositionDelegate: MutableFloatState,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Example: fraction 0.5 with width 100 sets the raw position to 50.
        rawPosition = fraction * width
    }

    private val fraction get() = fractionDelegate.value
    private val width get() = widthDelegate.intValue
    private var rawPosition
        get() = rawPositionDelegate.floatValue
        set(value) {
            rawPositionDelegate.floatValue = value
        }
}
