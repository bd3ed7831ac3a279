package app.ui

// No-op lambda.
internal object NoOpCallback3 : () -> Unit {
    /**
     * Empty body, so invoking it has no effect beyond returning Unit.
     */
    override fun invoke() {}
}
