/*
 * Offset callback that discards every value passed to it.
 */
package com.samsung.sesl.compose.component

internal object VerticalDraggableLayoutNoOpCallback : (Float) -> Unit {
    override fun invoke(offset: Float) {}
}
