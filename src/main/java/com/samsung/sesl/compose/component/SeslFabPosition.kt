/*
 * Two-valued position flag wrapping an Int; only Center prints as Center, and any other value
 * prints as End.
 */
package com.samsung.sesl.compose.component

@JvmInline
value class SeslFabPosition
internal constructor(
    private val value: Int
) {
    companion object {
        val Center = SeslFabPosition(0)
        val End = SeslFabPosition(1)
    }

    override fun toString() =
        when (this) {
            Center -> "SeslFabPosition.Center"
            else -> "SeslFabPosition.End"
        }
}
