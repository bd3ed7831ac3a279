package app.ui

import androidx.compose.runtime.Composable

/**
 * Keeps the color as a Long and passes it unchanged to InstallIcon.
 */
class LongArgComposable(private val color: Long): @Composable () -> Unit {
        @Composable
        override fun invoke() {
            InstallIcon(color)
        }
}
