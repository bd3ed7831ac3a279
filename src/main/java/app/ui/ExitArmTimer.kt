package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Clears the "press back again" state once the grace period has passed.
class ExitArmTimer(private val exitArmed: MutableState<Boolean>) {
    /**
     * Uses cancellable delay; if the scope is cancelled first, the flag stays set.
     */
    suspend fun arm() {
        delay(1500)
        exitArmed.value = false
    }
}
