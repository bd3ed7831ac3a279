package app.ui

internal class OnceInitializer @JvmOverloads constructor(
    val onStartAction: Function1<OnceInitializer, Unit> = TestTagSemantics.unitLambda
) {
    lateinit var initializer: Function1<OnceInitializer, Unit>

    /**
     * The block is stored, not run. A second call throws, and onStartAction runs only on the first
     * call.
     */
    fun initialize(block: Function1<OnceInitializer, Unit>) {
        if (::initializer.isInitialized) {
            throw Exception(
                "Already initialized."
            )
        } else {
            initializer = block
            onStartAction.invoke(this)
        }
    }
}
