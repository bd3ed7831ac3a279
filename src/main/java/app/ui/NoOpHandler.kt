/*
 * A singleton zero-argument function; invoking it has no effect.
 */
package app.ui

internal object NoOpHandler : () -> Unit {
    override fun invoke() {}
}
