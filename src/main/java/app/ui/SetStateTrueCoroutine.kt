/*
 * When run, sets the given Boolean state to true, so composables reading it recompose.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SetStateTrueCoroutine(private val state: MutableState<Boolean>): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        paddingLarge
        state.value = true
    }
}
