/*
 * Reads the adapter from state on each call, so an adapter replaced after the pointer handler
 * started still receives the later movement deltas.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

// Forwards each pointer movement to the current drag adapter.
internal class ScrollbarDragDeltaAction(
    private val currentAdapterState: State<SeslDragAdapter>,
) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        val delta = change.positionChange()
        currentAdapterState.value.onDelta(delta)
    }
}
