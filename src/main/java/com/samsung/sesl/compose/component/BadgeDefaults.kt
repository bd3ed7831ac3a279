/*
 * Holds the badge's internal padding and its fill color, which is the SESL functional orange in a
 * dark or light variant chosen by the system dark theme.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

object BadgeDefaults {

    /**
     * Added on each side of the label text when Modifier.badge sizes the pill.
     */
    internal val BadgeWithContentHorizontalPadding = 2.dp

    /**
     * Default container color for a Badge.
     */
    val containerColor: Color
        @Composable get() =
            if (isSystemInDarkTheme()) {
                SeslColorPalette.Functional_Orange_Dark
            } else {
                SeslColorPalette.Functional_Orange_Light
            }
}
