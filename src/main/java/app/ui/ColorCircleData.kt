/*
 * Pairs a circle's optional custom color with its current color.
 */
package app.ui

import androidx.compose.ui.graphics.Color

data class ColorCircleData(
    val customColor: Color?,
    val currentColor: Color
)
