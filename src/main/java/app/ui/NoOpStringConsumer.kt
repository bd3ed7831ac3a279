/*
 * String callback that ignores its argument and returns Unit.
 */
package app.ui

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
