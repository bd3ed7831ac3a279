/*
 * Holds a top app bar's offset as observable Compose state, clamped between the mutable minOffset
 * and maxOffset bounds. Fraction and stability are derived from that offset, and the Saver keeps
 * only topOffset.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

@Stable
class SeslTopAppBarState(initialOffset: Float) {
	var maxOffset: Float = 0f
	var minOffset: Float = 0f
	private var topOffsetState: MutableFloatState = mutableFloatStateOf(initialOffset)

	private val availableOffset: Float
		get() = maxOffset - minOffset

	/**
	 * With minOffset 0 and maxOffset 100, a topOffset of 50 gives 0.5. Equal bounds give 0 rather
	 * than dividing by zero.
	 */
	val fraction: Float
		get() = if (availableOffset != 0f) {
			topOffset / availableOffset
		} else {
			0f
		}

	val middleOffset: Float
		get() = (minOffset + maxOffset) / 2f

	var topOffset: Float
		get() = topOffsetState.floatValue
		set(newOffset) {
			// Clamping uses the bounds current at write time, so the bounds should be set before
			// topOffset; coerceIn throws if minOffset exceeds maxOffset.
			topOffsetState.floatValue = newOffset.coerceIn(minimumValue = minOffset, maximumValue = maxOffset)
		}

	fun isStabled(): Boolean = topOffset == maxOffset || topOffset == minOffset

	companion object {
		/**
		 * The default [Saver] implementation for [SeslTopAppBarState].
		 */
		val Saver: Saver<SeslTopAppBarState, *> = listSaver(
			save = { state ->
				listOf(
					state.topOffset
				)
			},
			restore = { savedStates ->
				SeslTopAppBarState(initialOffset = savedStates[0])
			}
		)
	}
}
