/*
 * Positions a dropdown popup against its anchor: x aligns with the anchor's start edge for the
 * layout direction and is clamped into the window, y is the first of five candidates that fits
 * entirely in the window, and the resulting bounds are reported via onPositionCalculated before
 * the offset is returned.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

@Immutable
internal data class SeslDropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit = { _, _ -> }
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val offsetxPx = with(density) { contentOffset.x.roundToPx() }
        val offsetyPx = with(density) { contentOffset.y.roundToPx() }

        // X coordinates of potential content bounds
        val leftToLeft = anchorBounds.left + offsetxPx
        // In RTL the popup's right edge lines up with the anchor's right edge, moved inward by the
        // x offset.
        val rightToLeft = anchorBounds.right - offsetxPx - popupContentSize.width

        val rightToX = windowSize.width - popupContentSize.width

        // Compute horizontal position depending on layout direction
        val rtlX =
            if (layoutDirection == LayoutDirection.Ltr) {
                // Clamping keeps the popup within the window width; e.g. left 50, offset 10, width
                // 200 in a 220 window gives 60, clamped to 20.
                leftToLeft.coerceIn(0, rightToX)
            } else {
                rightToLeft.coerceIn(0, rightToX)
            }

        // Y coordinates of potential content bounds
        val topToTop = maxOf(anchorBounds.bottom + offsetyPx, 0)
        val bottomToTop = anchorBounds.top - offsetyPx - popupContentSize.height

        // This candidate is tried first and puts the popup's top on the anchor's top; e.g. anchor
        // top 100, offset 8, height 300, window 800 gives 108, ending at 408, so it fits.
        val topToBottom = anchorBounds.top + offsetyPx

        val bottomToY = anchorBounds.top - popupContentSize.height / 2
        val topToY = windowSize.height - popupContentSize.height

        // Compute vertical position (choose first fitting, else above the anchor)
        val rtlY =
            sequenceOf(
                topToBottom,
                bottomToTop,
                topToTop,
                bottomToY,
                topToY
            )
                .firstOrNull { y -> y >= 0 && y + popupContentSize.height <= windowSize.height }
                ?: bottomToTop

        onPositionCalculated(
            anchorBounds,
            IntRect(rtlX, rtlY, rtlX + popupContentSize.width, rtlY + popupContentSize.height)
        )

        return IntOffset(rtlX, rtlY)
    }
}
