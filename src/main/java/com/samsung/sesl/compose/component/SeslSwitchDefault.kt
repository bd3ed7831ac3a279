/*
 * Picks the thumb and track drawing for a switch depending on whether the open theme is active,
 * and passes every argument unchanged to one of two implementations. Thumb and Track each read
 * LocalOneUiOpenTheme on their own, so both follow the same theme only when they are composed
 * under the same provided value.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.samsung.sesl.compose.foundation.theme.LocalOneUiOpenTheme

/**
 * Contains the thumb and track composables displayed by the [SeslSwitch]
 */
object SeslSwitchDefault {

    /**
     * The thumb to be displayed inside a [SeslSwitch].
     */
    @Composable
    fun Thumb(
        fraction: Float,
        switchColors: SeslSwitchColors,
        interactionSource: InteractionSource,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {
        // The flag is read during composition, so a change in the provided value recomposes this
        // call and swaps the thumb implementation.
        if (LocalOneUiOpenTheme.current) {
            SeslOpenThemeSwitchThumb(
                fraction = fraction,
                switchColors = switchColors,
                interactionSource = interactionSource,
                modifier = modifier,
                enabled = enabled
            )
        } else {
            SeslDefaultSwitchThumb(
                fraction = fraction,
                switchColors = switchColors,
                interactionSource = interactionSource,
                modifier = modifier,
                enabled = enabled
            )
        }
    }

    /**
     * The track to be displayed inside a [SeslSwitch].
     */
    @Composable
    fun Track(
        fraction: Float,
        switchColors: SeslSwitchColors,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) {
        // This uses the same branch as Thumb, but the track gets no interaction source, so it
        // cannot react to presses through this call.
        if (LocalOneUiOpenTheme.current) {
            SeslOpenThemeSwitchTrack(
                fraction = fraction,
                switchColors = switchColors,
                modifier = modifier,
                enabled = enabled
            )
        } else {
            SeslDefaultSwitchTrack(
                fraction = fraction,
                switchColors = switchColors,
                modifier = modifier,
                enabled = enabled
            )
        }
    }
}
