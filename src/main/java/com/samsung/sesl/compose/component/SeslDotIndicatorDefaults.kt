/*
 * Shared fixed dp sizes for the dot indicator's height, dots and spacing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.dp

object SeslDotIndicatorDefaults {

    val PAGE_INDICATOR_HEIGHT = 28.dp
    val DOT_SIZE = 7.dp
    val INTERVAL_PADDING = 12.dp
}
