/*
 * Fixed badge sizes: the label's minimum height and width, the label's maximum width, and the
 * dot's diameter.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.dp

internal object BadgeTokens {
    val LargeSize = 17.dp
    val LargeMaxWidth = 32.dp
    val Size = 6.dp
}
