package app.ui

class OnceInitializer<T> @JvmOverloads constructor(
    val onStartAction: OnceInitializer<T>.() -> Unit = TestTagSemantics.unitLambda
) {
    /** The block given to initialize: onStartAction calls it with the result. */
    lateinit var callback: (T) -> Unit

    /**
     * The block is stored, not run. A second call throws, and onStartAction runs only on the first
     * call.
     */
    fun initialize(block: (T) -> Unit) {
        if (::callback.isInitialized) {
            throw Exception(
                "Already initialized."
            )
        } else {
            callback = block
            onStartAction.invoke(this)
        }
    }
}
