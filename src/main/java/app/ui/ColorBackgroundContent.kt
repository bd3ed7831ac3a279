/*
 * A composable that fills all the space its parent allows with the single captured color.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Fills the available space with [color].
internal class ColorBackgroundContent(private val color: Color) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(color))
    }
}
