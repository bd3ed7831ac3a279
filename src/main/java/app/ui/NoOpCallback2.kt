/*
 * Shared callback that does nothing, for slots requiring a () -> Unit.
 */
package app.ui

object NoOpCallback2 : () -> Unit {
    override fun invoke() {}
}
