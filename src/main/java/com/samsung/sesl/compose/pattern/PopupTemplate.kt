package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

/**
 * Basic popup surface template that provides background and shadow.
 * 
 * @param modifier Modifier to apply to the surface
 * @param content The content to display in the popup surface
 */
@Composable
fun SeslPopupSurface(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The same shape feeds both the shadow and the background, so the shadow outline matches the
    // filled corners.
    val shape = SeslPopupDefaults.backgroundShape()
    val backgroundColor = SeslPopupDefaults.backgroundColor()
    
    // The shadow is applied before the background so it is drawn behind the fill and clipped to
    // the same shape.
    Box(
        modifier = modifier
            .shadow(
                elevation = 2.dp,
                shape = shape
            )
            .background(backgroundColor, shape)
    ) {
        // Content color follows the system dark-mode setting, not the app theme, and applies only
        // to content inside this surface.
        CompositionLocalProvider(
            LocalContentColor provides if (isSystemInDarkTheme()) {
                SeslColorPalette.GRAY_TEXT_D1
            } else {
                SeslColorPalette.GRAY_TEXT_L1
            },
            content = { content() }
        )
    }
}
