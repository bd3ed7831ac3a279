/*
 * A shared object usable as a zero-argument function that does nothing.
 */
package app.ui

internal object NoOpRunnable : () -> Unit {
    override fun invoke() {}
}
