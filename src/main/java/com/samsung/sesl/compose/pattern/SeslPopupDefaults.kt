package com.samsung.sesl.compose.pattern

import androidx.appcompat.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.foundation.ui.shape.SeslSmoothRoundedCorner
import com.samsung.sesl.compose.resource.SeslColorResources

/**
 * Default values and style definitions for Popup components.
 */
object SeslPopupDefaults {
    /**
     * Background color for Popup surfaces.
     * Uses sesl_menu_popup_background_color from XML resources.
     */
    @Composable
    fun backgroundColor(): Color = SeslColorResources.Popup.sesl_menu_popup_background_color()
    
    /**
     * Corner shape for Popup surfaces.
     * Uses SeslSmoothRoundedCorner with sesl_menu_popup_corner_radius dimension.
     */
    @Composable
    fun backgroundShape(): Shape = SeslSmoothRoundedCorner(
        dimensionResource(R.dimen.sesl_menu_popup_corner_radius)
    )
    
    /**
     * Shadow elevation for Popup surfaces.
     */
    val shadowElevation: Dp = 8.dp
}
