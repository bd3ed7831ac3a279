/*
 * A one-method contract, so callers can bind any implementing holder the same way.
 */
package com.samsung.android.themedesigner

/** A RecyclerView holder that fills itself for an adapter position. */
interface IBindable {
    fun bind(position: Int)
}
