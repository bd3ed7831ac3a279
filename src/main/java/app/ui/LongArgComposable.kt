/*
 * Shows InstallIcon with a color stored as a Long, read by Color as an sRGB ARGB value.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class LongArgComposable(private val color: Long): @Composable () -> Unit {
        @Composable
        override fun invoke() {
            InstallIcon(Color(color))
        }
}
