package app.ui

/**
 * The variant is stored but not read, so it does not change behavior.
 */
class InvokeAction(
    private val action: () -> Unit,
    private val variant: Int
) : () -> Unit {
    // Every variant simply forwards to the wrapped action.
    override fun invoke() = action()
}
