/*
 * Casts [payload] to what [kind] needs and renders it. Kind 0 shows a progress dialog, kind 1
 * wraps content in the theme, and any other kind shows a top bar titled with the payload String.
 */
package app.ui

import androidx.compose.runtime.Composable

// Re-invokes one of several composables depending on [kind].
internal class ComposeRecomposeAction(private val payload: Any, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ProgressDialog(payload as ProgressContent)
            1 -> ThemeMaterial(payload as (@Composable () -> Unit))
            else -> TopBar(payload as String)
        }
    }
}
