/*
 * Draws the thumb and track of a switch in two styles, both driven by one fraction where 0 is
 * unchecked and 1 is checked. The thumb shrinks while pressed and switches its color at the
 * halfway point. The track width depends on the style, and its color is a linear blend between the
 * unchecked and checked track colors. The open-theme thumb uses that same blended color for its
 * ring, so the ring always matches the track.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.Dp

/**
 * Thumb of the default style: a circle that shrinks while pressed. It counts as checked past the
 * middle of its travel.
 */
@Composable
internal fun SeslDefaultSwitchThumb(
    fraction: Float,
    switchColors: SeslSwitchColors,
    interactionSource: InteractionSource,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Collects press interactions as state, so the thumb scale follows each press and release as
    // it happens.
    val pressed by interactionSource.collectIsPressedAsState()
    // requiredSize ignores the incoming constraints, so the thumb keeps its diameter even in a
    // smaller slot. The scale applies at draw time and leaves the layout size unchanged. A
    // fraction of exactly 0.5 still takes the unchecked thumb color.
    Box(
        modifier
            .requiredSize(SeslSwitchTokens.ThumbDiameter)
            .scale(if (pressed) SeslSwitchTokens.ThumbPressAnimationScale else 1f)
            .background(switchColors.thumbColor(enabled, fraction > 0.5f), SeslSwitchTokens.ThumbShape)
    )
}

/**
 * Thumb of the open theme style: the default thumb with a ring in the track color.
 */
@Composable
internal fun SeslOpenThemeSwitchThumb(
    fraction: Float,
    switchColors: SeslSwitchColors,
    interactionSource: InteractionSource,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = SeslDefaultSwitchThumb(
    fraction = fraction,
    switchColors = switchColors,
    interactionSource = interactionSource,
    modifier = modifier.border(
        SeslSwitchTokens.ThumbPadding,
        switchTrackColor(fraction, switchColors, enabled),
        SeslSwitchTokens.ThumbShape
    ),
    enabled = enabled
)

/**
 * The default style draws the shared track at TrackWidth.
 */
@Composable
internal fun SeslDefaultSwitchTrack(
    fraction: Float,
    switchColors: SeslSwitchColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = SwitchTrack(fraction, switchColors, SeslSwitchTokens.TrackWidth, modifier, enabled)

/**
 * The open-theme style differs from the default only in track width.
 */
@Composable
internal fun SeslOpenThemeSwitchTrack(
    fraction: Float,
    switchColors: SeslSwitchColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) = SwitchTrack(fraction, switchColors, SeslSwitchTokens.TrackOpenThemeWidth, modifier, enabled)

/**
 * The track color moves from the unchecked to the checked color with the thumb.
 */
@Composable
private fun SwitchTrack(
    fraction: Float,
    switchColors: SeslSwitchColors,
    width: Dp,
    modifier: Modifier,
    enabled: Boolean
) = Box(
    modifier
        .requiredSize(width, SeslSwitchTokens.TrackHeight)
        .background(switchTrackColor(fraction, switchColors, enabled), SeslSwitchTokens.TrackShape)
)

/**
 * The fraction is clamped first, so overshoot such as 1.1 or -0.2 keeps the end colors. A fraction
 * of 0.25 gives a color a quarter of the way toward the checked track color.
 */
private fun switchTrackColor(fraction: Float, switchColors: SeslSwitchColors, enabled: Boolean) =
    lerp(
        switchColors.trackColor(enabled, false),
        switchColors.trackColor(enabled, true),
        fraction.coerceIn(0f, 1f)
    )
