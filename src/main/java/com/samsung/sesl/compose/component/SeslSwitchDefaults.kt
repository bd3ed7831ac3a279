/*
 * Builds the SeslSwitchColors that a switch uses for its four thumb states and four track states.
 * The no-argument colors() returns fixed palette values in inspection mode. Otherwise it resolves
 * context colors through SeslSwitchTokens once per color scheme and caches the result on that
 * scheme. The colors() that takes parameters lets callers override any state, and it derives the
 * disabled variants by lowering alpha to the token opacities.
 */
package com.samsung.sesl.compose.component

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode

import com.samsung.sesl.compose.foundation.theme.SeslColorPalette
import com.samsung.sesl.compose.foundation.theme.SeslColorScheme
import com.samsung.sesl.compose.foundation.theme.SeslTheme

object SeslSwitchDefaults {

    /**
     * Returns the scheme's cached colors when they exist. Otherwise it reads the four base colors
     * from the context, derives the disabled ones at 0.4 alpha, stores the result in
     * defaultSwitchColorsCached and returns it. Once the value is cached, later calls do not read
     * the context passed to them.
     */
    private fun SeslColorScheme.defaultSwitchColors(context: Context): SeslSwitchColors {
        return defaultSwitchColorsCached ?: with(SeslSwitchTokens) {
            val selectedTrack = selectedTrackColor(context)
            val unselectedTrack = unselectedTrackColor(context)
            val selectedThumb = selectedThumbColor(context)
            val unselectedThumb = unselectedThumbColor(context)
            SeslSwitchColors(
                checkedThumbColor = selectedThumb,
                uncheckedThumbColor = unselectedThumb,
                disabledCheckedThumbColor = selectedThumb.copy(alpha = DisabledThumbOpacity),
                disabledUncheckedThumbColor = unselectedThumb.copy(alpha = DisabledThumbOpacity),
                checkedTrackColor = selectedTrack,
                uncheckedTrackColor = unselectedTrack,
                disabledCheckedTrackColor = selectedTrack.copy(alpha = DisabledTrackOpacity),
                disabledUncheckedTrackColor = unselectedTrack.copy(alpha = DisabledTrackOpacity)
            ).also { defaultSwitchColorsCached = it }
        }
    }

    /**
     * Uses palette constants instead of context resources and skips the cache, so a preview gets
     * its colors without resolving anything through a Context.
     */
    private fun previewSwitchColors(): SeslSwitchColors {
        return SeslSwitchColors(
            checkedThumbColor = SeslColorPalette.GRAYSCALE_L1,
            uncheckedThumbColor = SeslColorPalette.GRAYSCALE_L1,
            disabledCheckedThumbColor = SeslColorPalette.GRAYSCALE_L1.copy(alpha = SeslSwitchTokens.DisabledThumbOpacity),
            disabledUncheckedThumbColor = SeslColorPalette.GRAYSCALE_L1.copy(alpha = SeslSwitchTokens.DisabledThumbOpacity),
            checkedTrackColor = SeslColorPalette.Primary_Blue,
            uncheckedTrackColor = SeslColorPalette.GRAY_TEXT_D6,
            disabledCheckedTrackColor = SeslColorPalette.Primary_Blue.copy(alpha = SeslSwitchTokens.DisabledTrackOpacity),
            disabledUncheckedTrackColor = SeslColorPalette.GRAY_TEXT_D6.copy(alpha = SeslSwitchTokens.DisabledTrackOpacity)
        )
    }

    @Composable
    fun colors(): SeslSwitchColors {
        // LocalInspectionMode is true when the UI is rendered in a tooling preview, and that
        // selects the fixed palette branch.
        val isPreview = LocalInspectionMode.current
        return if (isPreview) {
            previewSwitchColors()
        } else {
            val context = LocalContext.current
            SeslTheme.colorScheme.defaultSwitchColors(context)
        }
    }

    /**
     * Each default is evaluated in the caller's composition, which is why LocalContext.current is
     * available here. The disabled track defaults come from the checkedTrackColor and
     * uncheckedTrackColor arguments. For example, passing an opaque red checkedTrackColor gives a
     * disabled checked track of red at alpha 0.4. The disabled thumb defaults come from the tokens
     * instead, so they ignore any thumb colors the caller overrides.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = SeslSwitchTokens.selectedThumbColor(LocalContext.current),
        checkedTrackColor: Color = SeslSwitchTokens.selectedTrackColor(LocalContext.current),
        uncheckedTrackColor: Color = SeslSwitchTokens.unselectedTrackColor(LocalContext.current),
        uncheckedThumbColor: Color = SeslSwitchTokens.unselectedThumbColor(LocalContext.current),
        disabledCheckedThumbColor: Color = SeslSwitchTokens.selectedThumbColor(LocalContext.current)
            .copy(alpha = SeslSwitchTokens.DisabledThumbOpacity),
        disabledCheckedTrackColor: Color = checkedTrackColor.copy(alpha = SeslSwitchTokens.DisabledTrackOpacity),
        disabledUncheckedThumbColor: Color = SeslSwitchTokens.unselectedThumbColor(LocalContext.current)
            .copy(alpha = SeslSwitchTokens.DisabledThumbOpacity),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor.copy(alpha = SeslSwitchTokens.DisabledTrackOpacity)
    ): SeslSwitchColors {
        // The arguments are positional, so they must stay in constructor order: checked,
        // unchecked, disabled checked and disabled unchecked for the thumb, then the same four for
        // the track.
        return SeslSwitchColors(
            checkedThumbColor,
            uncheckedThumbColor,
            disabledCheckedThumbColor,
            disabledUncheckedThumbColor,
            checkedTrackColor,
            uncheckedTrackColor,
            disabledCheckedTrackColor,
            disabledUncheckedTrackColor
        )
    }
}
