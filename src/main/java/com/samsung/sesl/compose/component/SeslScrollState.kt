/*
 * Adapts a Compose ScrollState to SeslScrollableState. It reports its offset and maximum as floats
 * and ignores containerSize in both methods.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.ScrollState

import kotlin.math.roundToInt

class SeslScrollState(private val scrollState: ScrollState) : SeslScrollableState(scrollState) {
    override fun maxScrollOffset(containerSize: Int): Float {
        return scrollState.maxValue.toFloat()
    }

    override val scrollOffset: Float
        get() = scrollState.value.toFloat()

    override suspend fun scrollTo(containerSize: Int, scrollOffset: Float) {
        // The float offset is rounded to the nearest whole pixel, so 12.5 scrolls to 13.
        scrollState.scrollTo(scrollOffset.roundToInt())
    }

}
