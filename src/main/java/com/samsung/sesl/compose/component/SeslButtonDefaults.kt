/*
 * Builds the default SeslButtonColors from the current MaterialTheme.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * disabledContentColor defaults from contentColor, so passing only a custom contentColor also
 * gives a dimmed disabled color. copy sets the alpha rather than multiplying it: opaque white
 * becomes white at 0.4, and a color already at 0.6 also becomes 0.4.
 */
object SeslButtonDefaults {
    /**
     * The content takes the color Material puts on the primary container of the button; disabled
     * content is the same color at 40% alpha.
     */
    @Composable
    fun buttonColors(
        contentColor: Color = MaterialTheme.colorScheme.onPrimary,
        disabledContentColor: Color = contentColor.copy(alpha = 0.4f),
    ): SeslButtonColors = SeslButtonColors(contentColor, disabledContentColor)
}
