/*
 * Singleton zero-argument action with an empty body, for places that require a callback.
 */
package app.ui

object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
