/*
 * Fills all available space with the circle's custom color, or leaves it transparent when no
 * custom color is set.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun ColorCircleContent(color: ColorCircleData) {
    Box(Modifier.fillMaxSize().background(color = color.customColor ?: Color.Transparent))
}
