/*
 * A parameterless action that does nothing, for places needing a callback.
 */
package com.samsung.sesl.compose.component

internal object SeslSwitchNoOp : () -> Unit {
    override fun invoke() = Unit
}
