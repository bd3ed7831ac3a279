/*
 * Zero-argument callback that does nothing, for slots that need an action.
 */
package app.ui

object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
