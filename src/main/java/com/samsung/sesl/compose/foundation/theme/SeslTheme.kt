/*
 * Exposes the color scheme provided by the nearest enclosing SeslTheme.
 */
package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composable

object SeslTheme {
    val colorScheme: SeslColorScheme
        @Composable
        get() = LocalSeslColorScheme.current
}
