/*
 * Caps the font scale seen by content at maxFontScale while keeping the pixel density, so text
 * stops growing past that limit.
 */
package com.samsung.sesl.compose.foundation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
fun SeslUpToLarge(
    maxFontScale:Float = 1.3f,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val fontScale = density.fontScale

    // A system font scale of 1.5 becomes 1.3 by default; smaller scales pass through unchanged.
    CompositionLocalProvider(LocalDensity provides Density(density.density, fontScale.coerceAtMost(maxFontScale))) {
        content()
    }
}
