/*
 * Forwards raw deltas, scroll blocks and the scroll status flags unchanged to the wrapped
 * ScrollableState. Subclasses must add an absolute offset, a maximum offset and a jump to an
 * offset, each taking a containerSize for implementations that need one.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState

abstract class SeslScrollableState(private val base: ScrollableState) : ScrollableState {
    override fun dispatchRawDelta(delta: Float): Float {
        return base.dispatchRawDelta(delta)
    }

    override val canScrollBackward: Boolean
        get() = base.canScrollBackward
    override val canScrollForward: Boolean
        get() = base.canScrollForward

    abstract val scrollOffset: Float

    override val isScrollInProgress: Boolean
        get() = base.isScrollInProgress

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        // Because scroll runs on base, scrolls through this wrapper and through base itself are
        // handled together by base's own priority handling.
        return base.scroll(scrollPriority, block)
    }

    abstract suspend fun scrollTo(containerSize: Int, scrollOffset: Float)

    abstract fun maxScrollOffset(containerSize: Int): Float
}
