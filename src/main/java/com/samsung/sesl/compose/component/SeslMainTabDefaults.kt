/*
 * Builds the default tab text colors, taking the unselected color from the tab color resources and
 * resolving the selected color against the current Android Context.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.samsung.sesl.compose.resource.SeslColorResources

object SeslMainTabDefaults {

    @Composable
    fun colors(
        textColor : Color = SeslColorResources.Tab.sesl_tablayout_text_color_default(),
        selectedTextColor : Color = with(SeslColorResources.Tab) { LocalContext.current.sesl_tablayout_selected_text_color() }
    ) = SeslMainTabColors(textColor,selectedTextColor)
}
