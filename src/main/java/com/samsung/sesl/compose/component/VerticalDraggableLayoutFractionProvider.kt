/*
 * Supplies one fraction, fixed at construction, on every call.
 */
package com.samsung.sesl.compose.component

internal class VerticalDraggableLayoutFractionProvider(private val fraction: Float) : () -> Float {
    override fun invoke(): Float = fraction
}
