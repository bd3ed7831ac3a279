/*
 * Holds the fixed sizes, shapes, opacities and animation values for the switch. It also has four
 * functions that resolve the on and off thumb and track colors from a Context through
 * SeslColorResources.Switch.
 */
package com.samsung.sesl.compose.component

import android.content.Context

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.resource.SeslColorResources

/**
 * Default token values for [SeslSwitch]
 */
internal object SeslSwitchTokens {
    /**
     * This alpha is applied to the base thumb and track colors to form their disabled variants.
     */
    const val DisabledThumbOpacity = 0.4f
    const val DisabledTrackOpacity = 0.4f
    const val ThumbPressAnimationScale = 0.8f
    const val ThumbTransitionDuration = 300
    val TrackHeight: Dp = 20.dp
    val TrackWidth: Dp = 35.dp
    val TrackOpenThemeWidth: Dp = 41.dp
    /**
     * RoundedCornerShape(50) rounds each corner by 50 percent of the shorter side. This gives a
     * pill-shaped track, and a circle for any square bounds.
     */
    val TrackShape: Shape = RoundedCornerShape(50)
    val ThumbDiameter: Dp = 20.dp
    val ThumbPadding: Dp = 2.dp
    /**
     * This is half of 27dp, so the ripple radius is 13.5dp.
     */
    val ThumbRippleRadius: Dp = Dp(Dp(27f).value / 2)
    val ThumbTransitionEasing: CubicBezierEasing = CubicBezierEasing(0.22f, 0.25f, 0f, 1f)
    val ThumbShape: Shape = RoundedCornerShape(50)

    fun selectedThumbColor(context: Context): Color =
        with(SeslColorResources.Switch) { context.sesl_switch_thumb_on_color() }

    fun selectedTrackColor(context: Context): Color =
        with(SeslColorResources.Switch) { context.sesl_switch_track_on_color() }

    fun unselectedThumbColor(context: Context): Color =
        with(SeslColorResources.Switch) { context.sesl_switch_thumb_off_color() }

    fun unselectedTrackColor(context: Context): Color =
        with(SeslColorResources.Switch) { context.sesl_switch_track_off_color() }
}
