package com.samsung.sesl.compose.foundation.theme

import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.component.SeslSpinnerColors
import com.samsung.sesl.compose.component.SeslSwitchColors

/**
 * Cached colors live outside the constructor, so equals, hashCode and copy ignore them, and a copy
 * starts with null caches.
 */
data class SeslColorScheme(
    val primary: Color,
    val mainTextColor: Color,
    val subTextColor: Color,
    val pointTextColor: Color,

    val scrollbarColor: Color,

    val windowBackground: Color,
    val background: Color,

    val roundedCorner: Color,
    val rippleColor: Color,
    val controlNormal: Color,
) {
    // Internal cached defaults for spinner and switch colors
    // These are mutable and assigned from outside this class
    internal var defaultSpinnerColorsCached: SeslSpinnerColors? = null
    internal var defaultSwitchColorsCached: SeslSwitchColors? = null
}
