/*
 * Wraps box content as a no-argument composable. Kind 0 shows it in AppDialog, with action as the
 * dismiss handler. Any other kind shows it in a Box inside ShakeBox.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

class ComposableCallLambda(private val kind: Int, private val content: @Composable BoxScope.() -> Unit, private val action: () -> Unit, private val width: Float): @Composable () -> Unit {
    @Composable
    override fun invoke() { when(kind){ 0 -> AppDialog(onDismiss = action, content = content)
        else -> ShakeBox { Box(content = content) } } }
}
