/*
 * Wraps an optional trailing icon in Decoration, using iconColor as its content color; a null icon
 * draws nothing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SeslSpinnerTextDefaults {
    @Composable
    fun DecorationBox(
        trailingIcon: @Composable (() -> Unit)? = null,
        iconColor: Color,
    ) {
        trailingIcon?.let { icon ->
            Decoration(contentColor = iconColor, content = icon)
        }
    }
}
