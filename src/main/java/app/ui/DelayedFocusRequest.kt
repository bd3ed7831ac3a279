/*
 * Suspend block that waits 100 ms and then gives focus to the requester only while the captured
 * text is still empty.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFocusRequest(
    val text: String,
    val focusRequester: FocusRequester
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100L)

        if (text.isEmpty()) {
            focusRequester.requestFocus()
        }
    }
}
