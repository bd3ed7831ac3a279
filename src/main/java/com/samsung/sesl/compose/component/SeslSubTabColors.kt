/*
 * Holds a sub tab's title and subtitle colors for the unselected and selected states.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SeslSubTabColors(
    val textColor: Color,
    val selectedTextColor: Color,
    val subTextColor: Color,
    val subSelectedTextColor: Color,
)
