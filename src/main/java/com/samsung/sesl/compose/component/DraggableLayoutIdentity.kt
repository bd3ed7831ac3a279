/*
 * Converter returning its input unchanged: 12.5 px stays 12.5.
 */
package com.samsung.sesl.compose.component

internal object DraggableLayoutIdentity : (Float) -> Float {
    override fun invoke(px: Float): Float = px
}
