/*
 * Turns a lazy list's index-based position into one estimated pixel offset and back, using the
 * average size of the items now visible. Both the current offset and the maximum offset multiply
 * that average by an item index or the item count. scrollTo compares the target with the current
 * estimate and either scrolls by the gap or jumps through snapTo, which splits the offset back
 * into an item index and a remainder.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import kotlin.math.abs

/**
 * This class represents the state of a scrollable list
 *
 * @param scrollState internal instance of LazyListState
 */
internal class SeslLazyListState(val scrollState: LazyListState) :
    SeslScrollableState(scrollState) {

    /**
     * derivedStateOf recomputes this only when the visible items change; with no visible items the
     * average of the empty sequence is NaN.
     */
    private val averageItemSize by derivedStateOf {
        scrollState.layoutInfo.visibleItemsInfo
            .asSequence()
            .map { it.size }
            .average()
            .toFloat()
    }

    private val itemCount: Int get() = scrollState.layoutInfo.totalItemsCount

    /**
     * For example, first index 3, average 50 and item offset 20 give 3 * 50 + 20 = 170.
     */
    override val scrollOffset: Float
        get() = scrollState.firstVisibleItemIndex * averageItemSize +
                scrollState.firstVisibleItemScrollOffset

    override fun maxScrollOffset(containerSize: Int): Float =
        (averageItemSize * itemCount - containerSize).coerceAtLeast(0f)

    override suspend fun scrollTo(containerSize: Int, scrollOffset: Float) {
        val distance = scrollOffset - this.scrollOffset
        // A target within one container size is scrolled to by the difference; a farther target
        // jumps there instead.
        if (abs(distance) <= containerSize) {
            scrollState.scrollBy(distance) // Smooth scroll
        } else {
            snapTo(containerSize, scrollOffset) // Snap
        }
    }

    /**
     * Jumps to new [scrollOffset] immediately without animation
     *
     * @param containerSize the size of the container
     * @param scrollOffset new scroll offset
     */
    private suspend fun snapTo(containerSize: Int, scrollOffset: Float) {
        val newOffset = scrollOffset.toDouble().coerceIn(0.0, maxScrollOffset(containerSize).toDouble())

        val averageItemSizeDouble = averageItemSize.toDouble()
        // Tracing 170 with an average of 50 gives index 3 and offsetInItem 20; the index is capped
        // at the last item.
        val index = (newOffset / averageItemSizeDouble).toInt().coerceAtLeast(0).coerceAtMost(itemCount - 1)
        val offsetInItem = (newOffset - index * averageItemSizeDouble).toInt().coerceAtLeast(0)

        scrollState.scrollToItem(index, offsetInItem)
    }
}
