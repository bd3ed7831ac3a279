package app.ui

import kotlinx.coroutines.CoroutineScope

// Coroutine body that just runs the captured [runnable].
class RunnableCoroutine(private val runnable: Runnable) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs with no suspension point, so cancellation cannot interrupt it midway.
        runnable.run()
    }
}
