/*
 * Picks one of thirteen slider colors from enabled and active flags for the thumb fill and stroke,
 * the track, the ticks and the overlap area. Each method wraps its pick in rememberUpdatedState,
 * so the State object is created once per call site and stays the same, while its value follows
 * the latest flags on every recomposition. Code that reads the State later, such as inside a draw
 * lambda, therefore sees flag changes without being given a new object. When enabled is false, the
 * matching disabled color wins over any active choice.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Suppress("KotlinConstantConditions")
open class SeslSliderColors(
    private val thumbFillColor: Color,
    private val thumbStrokeColor: Color,
    private val activeTrackColor: Color,
    private val inactiveTrackColor: Color,
    private val activeTickColor: Color,
    private val inactiveTickColor: Color,
    private val overlapInactiveColor: Color,
    private val overlapActivateColor: Color,
    private val disabledThumbFillColor: Color,
    private val disabledThumbStrokeColor: Color,
    private val disabledActiveTrackColor: Color,
    private val disabledInactiveTrackColor: Color,
    private val disabledTickColor: Color
) {
    @Composable
    internal fun thumbFillColor(enabled: Boolean): State<Color> {
        // For example, enabled = false makes this return disabledThumbFillColor on this
        // recomposition, and the same State object is returned on the next.
        val colorState = rememberUpdatedState(
            newValue =
            if (enabled) thumbFillColor
            else disabledThumbFillColor
        )
        return colorState
    }

    @Composable
    internal fun thumbStrokeColor(enabled: Boolean): State<Color> {
        val colorState = rememberUpdatedState(
            newValue =
            if (enabled) thumbStrokeColor
            else disabledThumbStrokeColor
        )
        return colorState
    }

    @Composable
    internal fun trackColor(enabled: Boolean, active: Boolean): State<Color> {
        // The two flags choose from four colors: enabled and active gives activeTrackColor,
        // disabled and inactive gives disabledInactiveTrackColor.
        val colorState = rememberUpdatedState(
            newValue =
            if (enabled) {
                if (active) activeTrackColor
                else inactiveTrackColor
            } else {
                if (active) disabledActiveTrackColor
                else disabledInactiveTrackColor
            }
        )
        return colorState
    }

    @Composable
    internal fun tickColor(enabled: Boolean, active: Boolean): State<Color> {
        val colorState = rememberUpdatedState(
            newValue =
            if (enabled) {
                if (active) activeTickColor
                else inactiveTickColor
            } else {
                // Unlike the track, disabled ticks use one color whether active or not.
                disabledTickColor
            }
        )
        return colorState
    }


    @Composable
    internal fun overlapColor(enabled: Boolean): State<Color> {
        // Here the enabled flag chooses between overlapActivateColor and overlapInactiveColor,
        // which are the only overlap colors; there is no separate disabled overlap color.
        val colorState = rememberUpdatedState(
            newValue =
            if (enabled) overlapActivateColor
            else overlapInactiveColor
        )
        return colorState
    }
}
