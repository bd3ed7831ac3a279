/*
 * Emits a Box filled with the stored color when its invoke property is read in composition; the
 * Box sets no size of its own.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ColorBoxContent(val color: Color) {
    val invoke: Unit
        @Composable get() {
            Box(Modifier.background(color))
        }
}
