/*
 * Groups the SESL drawables by the component that draws them; each composable function passes its
 * resource id from the appcompat R class to seslDrwablePainter.
 */
package com.samsung.sesl.compose.resource

import androidx.appcompat.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Painters of the drawables that SESL components draw.
 */
object SeslDrawableResources {

    object Popup {
        @Composable
        fun sesl_menu_popup_background(): Painter = seslDrwablePainter(R.drawable.sesl_menu_popup_background)
    }

    object Spinner {
        @Composable
        fun sesl_spinner_mtrl_am_alpha(): Painter = seslDrwablePainter(R.drawable.sesl_spinner_mtrl_am_alpha)
    }
}
