package app.ui

class OnceInitializer @JvmOverloads constructor(
    val onStartAction: OnceInitializer.() -> Unit = TestTagSemantics.unitLambda
) {
    lateinit var initializer: Function1<Any?, Unit>

    /** The block given to initialize: the work that onStartAction starts hands its result to it. */
    val callback: (Any?) -> Unit get() = initializer

    /**
     * The block is stored, not run. A second call throws, and onStartAction runs only on the first
     * call.
     */
    fun initialize(block: Function1<Any?, Unit>) {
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
