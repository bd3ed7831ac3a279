/*
 * Wraps one color as a composable lambda object that draws an empty Box with that color as its
 * background.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class BoxBackgroundContent(private val color: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(Modifier.background(color))
    }
}
