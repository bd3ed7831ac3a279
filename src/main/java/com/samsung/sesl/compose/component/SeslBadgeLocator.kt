/*
 * Each constant holds a draw-scope function that maps a size to a badge offset: Corner returns the
 * origin, Suffix returns the center moved right by 3dp in pixels.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

enum class SeslBadgeLocator(val calc: ContentDrawScope.(Size) -> Offset) {
    Corner({ Offset.Zero }),
    Suffix({ size ->
        Offset(size.width / 2 + 3.dp.toPx(), size.height / 2)
    })
}
