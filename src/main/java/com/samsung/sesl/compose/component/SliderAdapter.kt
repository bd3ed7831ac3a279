/*
 * Maps a scrollable state onto a scrollbar track. The handle shrinks as content grows, and
 * position converts between content offset and track offset through scrollScale. Setting position
 * launches scrollTo in coroutineScope.
 */
package com.samsung.sesl.compose.component

import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SliderAdapter(
	val scrollableState: SeslScrollableState,
	val containerSize: Int,
	val scrollBarSize: Int,
	val handleMinSize: Int,
	val coroutineScope: CoroutineScope
) {

	/**
	 * Seeded from position, which reads scrollableState during construction.
	 */
	private var _rawPosition: Float = position
	var rawPosition: Float
		get() = _rawPosition
		set(value) {
			_rawPosition = value
			position = value
		}

	val contentSize: Float
		get() = scrollableState.maxScrollOffset(containerSize) + containerSize

	private val extraScrollbarSpace: Int
		get() = scrollBarSize - handleSize

	private val scrollScale: Float
		get() {
			val scrollDiffContent = contentSize - containerSize
			// With container 100, content 400 and scrollbar 100, the handle is 25, the extra space
			// 75 and the scale 0.25.
			val scaleAvailableSpace = when {
				scrollDiffContent == 0f -> 1f
				scrollDiffContent.isNaN() -> 1f
				else -> extraScrollbarSpace / scrollDiffContent
			}
			return scaleAvailableSpace
		}

	val handleSize: Int
		get() = (containerSize.toDouble().pow(2) / contentSize.toDouble()).toInt().coerceAtLeast(handleMinSize)

	var position: Float
		get() = scrollableState.scrollOffset * scrollScale
		set(value) {
			// The scroll runs asynchronously, so reading position right after setting it may still
			// return the old value.
			coroutineScope.launch {
				val offset = value / scrollScale
				scrollableState.scrollTo(containerSize, offset)
			}
		}
}
