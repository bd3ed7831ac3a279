/*
 * Offset callback that discards every value passed to it.
 */
package com.samsung.sesl.compose.component

internal object DraggableLayoutNoOpCallback : (Float) -> Unit {
    override fun invoke(offset: Float) {}
}
