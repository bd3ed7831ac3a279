/*
 * Singleton zero-argument action whose invoke does nothing when called.
 */
package app.ui

object EmptyAction2 : () -> Unit {
    override fun invoke() {}
}
