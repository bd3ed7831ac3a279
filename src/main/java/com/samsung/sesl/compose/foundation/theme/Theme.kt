/*
 * Themes composable content by choosing a light or dark color scheme, providing it and the
 * context's open-theme flag through composition locals, copying three of its colors into Material
 * 3's scheme, and setting a default text style.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.samsung.sesl.compose.foundation.utils.ext.isOpenTheme
import com.samsung.sesl.compose.resource.SeslColorResources

/**
 * Reads false outside SeslTheme; being static, a changed value recomposes the whole provided
 * subtree.
 */
internal val LocalOneUiOpenTheme = staticCompositionLocalOf { false }

/**
 * Only the default scheme gets the common ripple and rounded-corner colors, so a scheme the caller
 * passes keeps its own.
 */
@Composable
fun SeslTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colorScheme: SeslColorScheme =
        (if (darkTheme) seslDarkColorScheme()
        else seslLightColorScheme()).copy(
            rippleColor   = SeslColorResources.Common.sesl_ripple_color(),
            roundedCorner = SeslColorResources.Common.sesl_round_and_bgcolor()
        ),
    content: @Composable () -> Unit
) {
    val basicTextStyle = TextStyle(
        fontFamily = FontFamily(Font(DeviceFontFamilyName("sec"))),
        fontSize = 45.sp
    )

    CompositionLocalProvider(
        LocalSeslColorScheme provides colorScheme,
        LocalOneUiOpenTheme provides LocalContext.current.isOpenTheme()
    ) {
        // Reads back the scheme just provided, so Material components get Sesl primary, subtext as
        // secondary, and background, while other colors come from the enclosing MaterialTheme.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                primary = LocalSeslColorScheme.current.primary,
                secondary = LocalSeslColorScheme.current.subTextColor,
                background = LocalSeslColorScheme.current.background
            )
        ) {
            ProvideTextStyle(basicTextStyle) {
                content()
            }
        }
    }
}
