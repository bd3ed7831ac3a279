/*
 * Supplies the Sesl color scheme and chooses readable content colors for backgrounds. The
 * extension matches a background against Material3 scheme slots and falls back to an
 * average-brightness test, and the composable wrapper applies it to the current MaterialTheme. The
 * light and dark factories pass each override straight into SeslColorScheme, with palette colors
 * as defaults. LocalSeslColorScheme yields the light scheme when no provider exists, and being
 * static, a changed value recomposes the whole subtree under its provider.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/**
 * CompositionLocal to provide [SeslColorScheme] down the tree.
 */
val LocalSeslColorScheme = staticCompositionLocalOf { seslLightColorScheme() }

/**
 * Returns the preferred content color for a given [backgroundColor].
 * Used for Material3 components.
 */
fun ColorScheme.seslContentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    // Matching is by color value equality and the first matching branch wins, so if two slots
    // share a value (say primary equals tertiary), the earlier slot's on-color is returned.
    primary -> onPrimary
    secondary -> onSecondary
    tertiary -> onTertiary
    background -> onBackground
    error -> onError
    surface -> onSurface
    surfaceVariant -> onSurfaceVariant
    primaryContainer -> onPrimaryContainer
    secondaryContainer -> onSecondaryContainer
    tertiaryContainer -> onTertiaryContainer
    errorContainer -> onErrorContainer
    inverseSurface -> inverseOnSurface
    else -> {
        // Dark backgrounds (average RGB below half) get white content, light ones black.
        if ((backgroundColor.red + backgroundColor.green + backgroundColor.blue) / 3 < 0.5) {
            // Example: GRAYSCALE_D3 has components near 0.09, 0.09 and 0.10, averaging about 0.09,
            // so it gets Common_White; alpha is ignored, so a translucent background is judged by
            // its RGB alone.
            SeslColorPalette.Common_White
        } else {
            // An average of exactly 0.5 is not below the threshold, so ties get Common_Black.
            SeslColorPalette.Common_Black
        }
    }
}

/**
 * Content color for [backgroundColor] from the current Material color scheme,
 * falling back to [LocalContentColor] when unspecified.
 */
@Composable
fun seslContentColorFor(backgroundColor: Color): Color {
    // The fallback branch only returns opaque palette colors, so takeOrElse steps in only when a
    // matched scheme on-color is itself unspecified.
    return MaterialTheme.colorScheme.seslContentColorFor(backgroundColor).takeOrElse {
        LocalContentColor.current
    }
}

/**
 * Creates a [SeslColorScheme] for Light Theme.
 */
fun seslLightColorScheme(
    primary: Color = SeslColorPalette.Primary_Blue,
    mainTextColor: Color = SeslColorPalette.Primary_Blue_Text_Light,
    subTextColor: Color = SeslColorPalette.GRAYSCALE_L5,
    pointTextColor: Color = SeslColorPalette.Primary_Blue_Point_Light,
    scrollbarColor: Color = SeslColorPalette.GRAYSCALE_L7,
    windowBackground: Color = SeslColorPalette.GRAYSCALE_L1,
    background: Color = SeslColorPalette.GRAYSCALE_L1,
    roundedCorner: Color = SeslColorPalette.GRAYSCALE_L2,
    rippleColor: Color = Color.Black.copy(alpha = 0.1f),
    controlNormal: Color = SeslColorPalette.GRAY_TEXT_D6.copy(alpha = 0.8f)
) = SeslColorScheme(
    primary = primary,
    mainTextColor = mainTextColor,
    subTextColor = subTextColor,
    pointTextColor = pointTextColor,
    scrollbarColor = scrollbarColor,
    windowBackground = windowBackground,
    background = background,
    roundedCorner = roundedCorner,
    rippleColor = rippleColor,
    controlNormal = controlNormal
)

/**
 * Creates a [SeslColorScheme] for Dark Theme.
 */
fun seslDarkColorScheme(
    primary: Color = SeslColorPalette.Primary_Blue,
    mainTextColor: Color = SeslColorPalette.Primary_Blue_Text_Dark,
    subTextColor: Color = SeslColorPalette.GRAYSCALE_D7,
    pointTextColor: Color = SeslColorPalette.Primary_Blue_Point_Dark,
    scrollbarColor: Color = SeslColorPalette.GRAYSCALE_D7,
    windowBackground: Color = SeslColorPalette.GRAYSCALE_D3,
    background: Color = SeslColorPalette.GRAYSCALE_D3,
    roundedCorner: Color = SeslColorPalette.GRAYSCALE_D1,
    rippleColor: Color = Color.White.copy(alpha = 0.2f),
    controlNormal: Color = SeslColorPalette.GRAY_TEXT_D6.copy(alpha = 0.8f)
) = SeslColorScheme(
    primary = primary,
    mainTextColor = mainTextColor,
    subTextColor = subTextColor,
    pointTextColor = pointTextColor,
    scrollbarColor = scrollbarColor,
    windowBackground = windowBackground,
    background = background,
    roundedCorner = roundedCorner,
    rippleColor = rippleColor,
    controlNormal = controlNormal
)
