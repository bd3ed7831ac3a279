/*
 * Holds the colors, text sizes, paddings and widths for a suggestion snackbar's message and
 * action, along with two text-style helpers and a width function. Each text-style helper copies
 * the caller's TextStyle and overrides only color and font size. The action style uses a fixed
 * palette color, while the message style takes the ambient content color. The width function reads
 * the current screen width and scales it by a fraction chosen from four width ranges.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

internal object SeslSuggestionSnackbarDefaults {
    val actionTextColor = SeslColorPalette.GRAYSCALE_D1
    val actionContentColor = SeslColorPalette.GRAYSCALE_L1

    val MESSAGE_TEXT_SIZE: TextUnit = 14.sp
    val ACTION_TEXT_SIZE: TextUnit = 13.sp

    val ACTION_INNER_PADDING_HORIZONTAL = 20.dp
    val ACTION_INNER_PADDING_VERTICAL = 7.5.dp
    val ACTION_HEIGHT = 32.dp

    val MESSAGE_HORIZONTAL_PADDING = 20.dp
    val MESSAGE_VERTICAL_MARGIN = 6.dp

    val PADDING_MULTILINE_GAP_BETWEEN_MESSAGE_AND_ACTION = 6.dp

    val ACTION_WIDTH: Dp = 65.dp

    val INTERNAL_PADDING_REGULAR: Dp = 6.dp

    val INTERNAL_PADDING_MULTILINE: Dp = 12.dp

    @Composable
    fun TextStyle.seslSuggestionActionTextStyle(): TextStyle =
        this.copy(
            color = actionTextColor,
            fontSize = ACTION_TEXT_SIZE
        )

    @Composable
    fun TextStyle.seslSuggestionMessageTextStyle(): TextStyle {
        // LocalContentColor.current makes the message follow whatever content color an enclosing
        // provider sets, unlike the fixed action color.
        return this.copy(
            color = LocalContentColor.current,
            fontSize = MESSAGE_TEXT_SIZE
        )
    }

    /**
     * Snackbar width as a fraction of the screen width, picked by screen width range.
     */
    @Composable
    fun suggestionSnackbarWidthDp(): Dp {
        val windowSizeClass = LocalConfiguration.current
        val screenWidth = windowSizeClass.screenWidthDp.dp
        // Each bound is exclusive, so a 479dp screen falls into the second range. A 400dp screen
        // gives 400 × 0.84 = 336dp, and a 1000dp screen gives 1000 × 0.375 = 375dp.
        return screenWidth * if (screenWidth < 479.dp) {
            MAX_WIDTH_PERCENTAGE_LESS_THAN_MOBILE
        } else if (screenWidth < 959.dp) {
            MAX_WIDTH_PERCENTAGE_MOBILE
        } else if (screenWidth < 1919.dp) {
            MAX_WIDTH_PERCENTAGE_TABLET
        } else {
            MAX_WIDTH_PERCENTAGE_MORE_THAN_TABLET
        }
    }

    /**
     * The fractions shrink as the ranges widen, so wider screens get a proportionally narrower
     * snackbar.
     */
    private const val MAX_WIDTH_PERCENTAGE_MOBILE: Float = 0.68f
    private const val MAX_WIDTH_PERCENTAGE_TABLET: Float = 0.375f
    private const val MAX_WIDTH_PERCENTAGE_MORE_THAN_TABLET: Float = 0.25f
    private const val MAX_WIDTH_PERCENTAGE_LESS_THAN_MOBILE: Float = 0.84f
}
