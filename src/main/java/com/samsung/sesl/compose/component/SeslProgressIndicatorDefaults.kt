/*
 * Holds fixed sizes, colors, stroke caps and timing values for the progress indicators. It also
 * holds a composable selector that reads the current screen width in dp and returns a track width.
 * Because that selector reads LocalConfiguration, it must be invoked inside composition, and it
 * yields a new width whenever the configuration changes.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette

object SeslProgressIndicatorDefaults {
    val TrackColor: Color = SeslColorPalette.GRAYSCALE_L8

    val ProgressBarStrokeCap: StrokeCap = StrokeCap.Round

    val CircularProgressXLarge = 75.dp

    val CircularProgressLarge = 60.dp

    val CircularProgressMedium = 48.dp

    val CircularProgressSmall = 24.dp

    val CircularProgressSmallTitle = 16.dp

    val TrackHeight = 4.dp

    // Track width chosen by screen width breakpoints
    val TrackWidthSelector: @Composable () -> Dp = {
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        when {
            // The branches are checked in order and the first bound the width does not exceed
            // wins; a 700dp screen passes 590 and gets 580dp, while anything over 1818dp gets
            // 1808dp.
            screenWidth <= 590.dp -> 284.dp
            screenWidth <= 870.dp -> 580.dp
            screenWidth <= 1170.dp -> 860.dp
            screenWidth <= 1818.dp -> 1160.dp
            else -> 1808.dp
        }
    }

    val ProgressBarVerticalMargin = 14.dp

    val ProgressBarHeight = 32.dp


    //indeterminate circular progress const
    val indeterminateCircularPointColor = Color(0xFF23C492)
    const val INDETERMINATE_CIRCULAR_ANIMATION_DURATION = 1000
    const val INDETERMINATE_CIRCULAR_DISTANCE_RATIO_BY_SIZE = 0.36458f
    const val INDETERMINATE_CIRCULAR_DOT_RADIUS_RADIO_BY_SIZE = 0.09375f
    const val INDETERMINATE_CIRCULAR_DISTANCE_OFFSET_RATIO_BY_SIZE = 0.20833f

}
