/*
 * Handles the end of a drag. It snaps the thumb to the nearer side, reports the resulting checked
 * value, and animates there. After 100 ms, if the shared flag is still set, it animates again to
 * the checked value captured at construction. If the flag is cleared within that window, this
 * correction is skipped.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class SeslSwitchDragEnd(
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val coroutineScope: CoroutineScope,
    private val rawPositionDelegate: MutableFloatState,
    private val widthDelegate: MutableIntState,
    private val animateFractionDelegate: State<(Float) -> Job>,
    private val needUpdateFractionDelegate: MutableState<Boolean>,
    private val checked: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The position is capped at the width but not at zero. Anything below half the width
        // (integer division, so width 51 gives 25) snaps to 0, and anything else snaps to 1.
        val targetFraction = if (rawPosition.coerceAtMost(width.toFloat()) < width / 2) 0f else 1f

        onCheckedChange?.invoke(targetFraction > 0.5f)

        animateFraction(targetFraction)

        needUpdateFraction = true

        // If the callback did not change the checked state, this moves the thumb back to its
        // original side.
        coroutineScope.launch {
            delay(100)
            if (needUpdateFraction) {
                animateFraction(if (checked) 1f else 0f)
            }
        }
    }

    private val rawPosition get() = rawPositionDelegate.floatValue
    private val width get() = widthDelegate.intValue
    private val animateFraction get() = animateFractionDelegate.value
    private var needUpdateFraction
        get() = needUpdateFractionDelegate.value
        set(value) {
            needUpdateFractionDelegate.value = value
        }
}
