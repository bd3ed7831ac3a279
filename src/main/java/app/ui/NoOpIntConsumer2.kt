/*
 * Integer callback that ignores its argument and returns Unit.
 */
package app.ui

object NoOpIntConsumer2 : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
