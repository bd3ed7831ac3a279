package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AnimationTicker(
    private val progress: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {
    // Advances the progress by 0.016 every 16 ms while the scope is active
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop ends only when the scope is cancelled.
        while (scope.isActive) {
            delay(16)
            // This gives about 1.0 per second. delay waits at least 16 ms, so the real rate is
            // slower.
            progress.value += 0.016f
        }
    }
}
