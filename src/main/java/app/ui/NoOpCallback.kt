/*
 * One shared instance of a zero-argument function with an empty body.
 */
package app.ui

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
