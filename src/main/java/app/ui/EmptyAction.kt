/*
 * A single shared zero-argument function whose call does nothing.
 */
package app.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
