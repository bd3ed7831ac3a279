/*
 * Singleton string callback that ignores its argument and returns nothing.
 */
package app.ui

object NoOpStringConsumer2 : (String) -> Unit {
    override fun invoke(value: String) {}
}
