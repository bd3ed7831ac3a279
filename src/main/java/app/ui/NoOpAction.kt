/*
 * A shared zero-argument action that does nothing, for places that require a callback.
 */
package app.ui

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
