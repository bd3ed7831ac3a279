/*
 * Holds the slider's fixed sizes, shapes, palette colors and opacity constants. It also has
 * functions that resolve colors depending on the Context. Each color function calls an extension
 * on the given Context inside the SeslColorResources.Slider scope, so its result follows that
 * Context's resources. SeslSliderDefaults calls these functions with LocalContext.current during
 * composition. It applies the opacity constants from this object to some of the results.
 */
package com.samsung.sesl.compose.component

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.foundation.theme.SeslColorPalette
import com.samsung.sesl.compose.foundation.token.SeslElevationTokens
import com.samsung.sesl.compose.resource.SeslColorResources

internal object SeslSliderTokens {
    // Active Track
    val ActiveTrackShape = RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50)
    /**
     * Track thickness grows with interaction, from 3.dp unfocused to 10.dp pressed, 14.dp focused
     * and 22.dp dragged.
     */
    val ProgressBarHeightFocused = 14.dp
    val ProgressBarHeightDragged = 22.dp
    val ProgressBarHeightUnFocused = 3.dp
    val ProgressBarHeightPressed = 10.dp

    /**
     * Each width aliases the matching height, so changing a height also changes that width.
     */
    val ProgressBarWidthFocused = ProgressBarHeightFocused
    val ProgressBarWidthDragged = ProgressBarHeightDragged
    val ProgressBarWidthUnFocused = ProgressBarHeightUnFocused
    val ProgressBarWidthPressed = ProgressBarHeightPressed

    // Inactive Track
    val InactiveTrackShape = RoundedCornerShape(50)

    // Handle
    val HandleShape = RoundedCornerShape(50)
    /**
     * The handle is a 20.dp square. With HandleShape rounded at 50 percent, it draws as a circle.
     */
    val HandleWidth = 10.dp * 2
    val HandleHeight = 10.dp * 2
    val HandleElevation = SeslElevationTokens.level1
    val HandleBorderStroke = 2.dp

    // Tick Marks
    val TickMarksContainerShape = RoundedCornerShape(50)
    /**
     * Tick marks are 8.dp circles, because TickMarksContainerShape also uses 50 percent rounding.
     */
    val TickMarksContainerSize = 8.dp
    val LevelTrackHorizontalPadding = 3.dp

    val ThumbRippleDiameter = 16.dp
    /**
     * ThumbDiameter is half of HandleWidth and HandleHeight.
     */
    val ThumbDiameter = 10.dp

    /**
     * with(SeslColorResources.Slider) brings that object's Context extensions into scope for the
     * call that follows.
     */
    fun handleFillColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_thumb_control_fill_color_activated() }

    fun handleStrokeColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_thumb_control_color_activated() }

    fun trackActivateColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_seekbar_control_color_activated() }

    fun trackInactivateColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_seekbar_control_color_default() }

    fun tickColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_tick_mark_seekbar_level() }

    fun overlapActivateColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_seekbar_overlap_color_activated() }

    fun overlapDefaultColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_seekbar_overlap_color_default() }

    fun disabledTickColor(context: Context) =
        with(SeslColorResources.Slider) { context.sesl_tick_mark_disable_seekbar_level() }

    /**
     * Focus and hover use the same palette color for the handle.
     */
    val FocusHandleColor = SeslColorPalette.Primary_Blue
    val HoverHandleColor = SeslColorPalette.Primary_Blue
    val DisabledHandleFillColor = SeslColorPalette.GRAYSCALE_L1
    val DisabledHandleStrokeColor = SeslColorPalette.GRAYSCALE_L7
    val DisabledHandleElevation = SeslElevationTokens.level0

    /**
     * These are alpha fractions from 0 to 1. The disabled values are applied before compositing
     * over the surface. For example, 0.38 keeps 38% of the token color.
     */
    const val DisabledActiveTrackOpacity = 0.38f
    const val DisabledInactiveTrackOpacity = 0.12f
    const val DisabledHandleOpacity = 0.38f
    /**
     * The tick opacities are all 0.38. This means the active and inactive tick defaults differ
     * only if a caller overrides one of them.
     */
    const val TickMarksInactiveContainerOpacity = 0.38f
    const val TickMarksActiveContainerOpacity = 0.38f
    const val TickMarksDisabledContainerOpacity = 0.38f
    const val DisabledSecondaryTrackOpacity = 0.12f
}
