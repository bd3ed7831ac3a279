/*
 * The single source of the dp sizes that AppShapes and the dialog paddings are built from.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing sizes in dp.
 */
object DimensionTokens {
    val cornerRadius: Dp = 26.dp
    val largeSpacing: Dp = 22.dp
    val mediumSpacing: Dp = 16.dp
    val smallSpacing: Dp = 12.dp
    val tinySpacing: Dp = 8.dp
}
