package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color

/**
 * A class to hold the text colors of a main tab in its unselected and selected states.
 */
data class SeslMainTabColors(
    val textColor : Color,
    val selectedTextColor : Color
)
