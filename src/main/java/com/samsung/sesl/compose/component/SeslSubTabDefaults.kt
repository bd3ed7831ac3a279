/*
 * Gives default heights, horizontal padding and color sets for tab rows. The padding depends on
 * the current screen height. The two color factories differ in the subtitle colors: colors makes
 * them transparent, while twoLineColors takes them from the subtab resources.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.resource.SeslColorResources

object SeslSubTabDefaults{
    val TabRowHeight: Dp = 60.dp
    val SubTabRowHeight: Dp = 48.dp

    val tabRowPadding
    /**
     * Screen heights above 480 dp get 24 dp side padding, and heights of exactly 480 dp or less
     * get 16 dp; vertical padding is always zero.
     */
    @Composable get() = if (LocalConfiguration.current.screenHeightDp.dp > 480.dp) {
        PaddingValues(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp)
    } else {
        PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
    }
    /**
     * Both subtitle colors are transparent, so any subtitle drawn with these colors would not
     * show.
     */
    @Composable
    fun colors(
        textColor: Color = SeslColorResources.Tab.sesl_tablayout_text_color_default(),
        selectedTextColor: Color = SeslColorResources.Tab.sesl_tablayout_text_color_selected(),
    ): SeslSubTabColors =
        SeslSubTabColors(
            textColor = textColor,
            selectedTextColor = selectedTextColor,
            subTextColor = Color.Transparent,
            subSelectedTextColor = Color.Transparent,
        )

    /**
     * textColor and subTextColor default to the same unselected resource, while the selected title
     * and the selected subtitle use different resources.
     */
    @Composable
    fun twoLineColors(
        textColor: Color = SeslColorResources.Tab.sesl_tablayout_subtab_text_color_default(),
        selectedTextColor: Color = SeslColorResources.Tab.sesl_tablayout_subtab_text_color_selected(),
        subTextColor: Color = SeslColorResources.Tab.sesl_tablayout_subtab_text_color_default(),
        subSelectedTextColor: Color = SeslColorResources.Tab.sesl_tablayout_subtab_sub_text_color_selected(),
    ): SeslSubTabColors =
        SeslSubTabColors(
            textColor = textColor,
            selectedTextColor = selectedTextColor,
            subTextColor = subTextColor,
            subSelectedTextColor = subSelectedTextColor,
        )
}
