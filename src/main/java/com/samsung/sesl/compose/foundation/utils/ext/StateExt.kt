package com.samsung.sesl.compose.foundation.utils.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A function that postpones the hide action (false values) for a specified duration.
 * Leading edge (show function) reacts immediately, however trailing edge (hide function)
 * reacts with a specified [delayTime]. Similar to [soulWithDelay] with inverted condition.
 *
 * @param delayTime The duration to be used for the delay of the hide action.
 * @return A new state that reflects the delayed state change.
 */
@Composable
fun State<Boolean>.seslWithDelayForHide(delayTime: Long) =
    soulWithDelay(condition = { !it }, delayTime = delayTime)

/**
 * A generic function that delays the delayedState update if the condition is true.

 * @param condition The condition to be evaluated to apply a delay.
 * @param delayTime The duration to be used for the delay if the condition is true.
 * @return The current state derived from condition state if there was no delay or if the delay was canceled otherwise
 * previous delayedState value
 */
@Composable
fun <T> State<T>.soulWithDelay(
    condition: (T) -> Boolean,
    delayTime: Long,
): State<T> where T : Any {
    // Seeded once from the current value and not re-keyed on the receiver. The first emission of
    // snapshotFlow then brings it up to date.
    val delayedState = remember { mutableStateOf(value) }
    // Restarts when the receiver changes, which also cancels any pending delayed job launched
    // below.
    LaunchedEffect(key1 = this) {
        var delayedJob: Job? = null
        // Emits the current value first, then only changed values.
        snapshotFlow { value }
            .collect { newValue ->
                when (condition(newValue)) {
                    false -> {
                        // Cancel any existing delayed job
                        delayedJob?.cancel()
                        // Show change immediately
                        delayedState.value = newValue
                    }
                    // With seslWithDelayForHide(300), true shows at once. False waits 300 ms, and
                    // a true within that window cancels it, so false never appears.
                    true -> {
                        // If there's an existing job, cancel it
                        delayedJob?.cancel()

                        // Create a new job for the delayed change
                        delayedJob = launch {
                            // A cancelled job stops here and never writes.
                            delay(delayTime)
                            // Only update after the delay if this is the latest job
                            if (this == delayedJob) {
                                delayedState.value = newValue
                            }
                        }
                    }
                }
            }
    }
    return delayedState
}
