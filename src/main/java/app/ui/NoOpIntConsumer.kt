/*
 * A shared callback that accepts an Int and ignores it, for required listeners.
 */
package app.ui

internal object NoOpIntConsumer : Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
