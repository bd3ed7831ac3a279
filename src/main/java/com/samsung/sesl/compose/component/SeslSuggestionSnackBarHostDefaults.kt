package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

/**
 * Object that contains default values for the [SeslSuggestionSnackBarHost] composable.
 */
object SeslSuggestionSnackBarHostDefaults {
    /**
     * The default container color for a suggestion snackbar.
     */
    val containerColor: Color = SeslColorPalette.GRAYSCALE_D6

    /**
     * The default content color for a suggestion snackbar.
     */
    val contentColor: Color = SeslColorPalette.GRAY_TEXT_D1

    /**
     * The minimum size for a suggestion snackbar.
     */
    val minSize: Dp = 44.dp

    /**
     * The corner radius for suggestion snackbar.
     */
    val radius: Dp = 22.dp

    /**
     * The default bottomPadding for suggestion snackbar.
     */
    @Composable
    fun bottomPadding(): Dp {
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.screenWidthDp > configuration.screenHeightDp
        val isPhone = configuration.smallestScreenWidthDp < 600

        // Only a phone held landscape gets the smaller gap. Landscape means width strictly greater
        // than height, so a square screen counts as portrait. "Phone" means smallest width under
        // 600dp. For example, 800x360 with smallest width 360 gives 12dp, while a tablet in
        // landscape with smallest width 800 keeps 64dp.
        return if (isLandscape && isPhone) {
            12.dp
        } else {
            64.dp
        }
    }

    /**
     * The default duration for the enter animation of the first step.
     */
    const val ENTER_1_SLIDE_IN_DURATION: Int = 150

    /**
     * The default duration for the enter animation of the second step.
     */
    const val ENTER_2_EXPAND_DURATION: Int = 250

    /**
     * The default duration for the enter animation of the third step.
     */
    const val ENTER_3_FADE_IN_DURATION: Int = 150

    /**
     * The default duration for the exit animation.
     */
    const val EXIT_DURATION: Int = 350

    /**
     * The default translateAnimationBounceY for inactive state.
     */
    val inactiveTranslateAnimationBounceY: Dp = 16.dp

    /**
     * The default translateAnimationBounceY for active state.
     */
    val activeTranslateAnimationBounceY: Dp = 48.dp
}
