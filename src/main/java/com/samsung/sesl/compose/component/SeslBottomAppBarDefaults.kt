/*
 * Provides bottom bar paddings, heights and item limits. getMaxItemCount relies on the width
 * proportion: on narrower screens it picks the count from width thresholds, otherwise it returns a
 * fixed five.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SeslBottomAppBarDefaults {

    val TextTypeContentSidePadding = 24.dp

    val IconTypeContentSidePadding = 10.dp

    val IconTypeFullContentSidePadding = 5.dp

    val IconItemMinWidth = 56.dp

    fun getBottomBarHeight(iconType: Boolean = true): Dp =
        (if (iconType) 60 else 56).dp

    /**
     * It is 0.75 only when width exceeds 589 and height exceeds 411; an 800x600 screen gives 0.75,
     * while 800x400 gives 1.
     */
    val bottomBarContentWidthProportion: Float
        @Composable get() =
            with(LocalConfiguration.current) {
                if (
                    screenWidthDp.dp > 589.dp &&
                    screenHeightDp.dp > 411.dp
                )
                    0.75F
                else 1F
            }

    @Composable
    fun getMaxItemCount(
        fullContent: Boolean = false,
        width: Dp = LocalConfiguration.current.screenWidthDp.dp
    ): Int {
        return if (bottomBarContentWidthProportion == 1F) {
            // The count is the position of the first width threshold that the given width fits into.
            with(
                if (fullContent) listOf(104.dp, 160.dp, 216.dp, 272.dp, 328.dp)
                else listOf(76.dp, 142.dp, 208.dp, 274.dp, 310.dp)
            ) {
                // For example, width 200 with the standard list first fits 208 at index 2, giving
                // 3; width 400 fits none and gives the list size 5.
                indices.firstOrNull { width <= this[it] }?.plus(1) ?: size
            }
        } else {
            5
        }
    }
}
