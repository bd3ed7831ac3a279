/*
 * Builds the slider's color set from SeslSliderTokens. Each parameter defaults to a token color
 * resolved through the current Android Context. The function only maps the handle, track and tick
 * parameter names onto the thumb, track and tick fields of SeslSliderColors. The disabled handle
 * and track defaults get a reduced alpha and are then composited over the Material surface color,
 * so they come out opaque. The tick defaults keep their reduced alpha, so they stay translucent.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext

object SeslSliderDefaults {

    /**
     * This is a composable because its defaults read LocalContext.current and
     * MaterialTheme.colorScheme. Any color a caller passes is stored unchanged, with no alpha or
     * compositing applied. For example, the disabled inactive track default mixes each channel as
     * 0.12 × track + 0.88 × surface. A track red of 1.0 over a surface red of 0.0 gives 0.12. The
     * disabled handle colors use 0.38 instead, giving 38% token and 62% surface. The active and
     * inactive tick defaults both use tickColor at 0.38 alpha, so they are equal unless one is
     * overridden.
     */
    @Composable
    fun colors(
        handleFillColor: Color = SeslSliderTokens.handleFillColor(LocalContext.current),
        handleStrokeColor: Color = SeslSliderTokens.handleStrokeColor(LocalContext.current),
        trackActivateColor: Color = SeslSliderTokens.trackActivateColor(LocalContext.current),
        trackInactivateColor: Color = SeslSliderTokens.trackInactivateColor(LocalContext.current),
        tickActivateColor: Color = SeslSliderTokens.tickColor(LocalContext.current).copy(alpha = SeslSliderTokens.TickMarksActiveContainerOpacity),
        tickInactivateColor: Color = SeslSliderTokens.tickColor(LocalContext.current).copy(alpha = SeslSliderTokens.TickMarksInactiveContainerOpacity),
        overlapActivateColor: Color = SeslSliderTokens.overlapActivateColor(LocalContext.current),
        overlapDefaultColor: Color = SeslSliderTokens.overlapDefaultColor(LocalContext.current),
        disabledHandleFillColor: Color = SeslSliderTokens.DisabledHandleFillColor.copy(alpha = SeslSliderTokens.DisabledHandleOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledHandleStrokeColor: Color = SeslSliderTokens.DisabledHandleStrokeColor.copy(alpha = SeslSliderTokens.DisabledHandleOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledTrackActivateColor: Color = SeslSliderTokens.trackActivateColor(LocalContext.current).copy(alpha = SeslSliderTokens.DisabledActiveTrackOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledTrackInactivateColor: Color = SeslSliderTokens.trackInactivateColor(LocalContext.current).copy(alpha = SeslSliderTokens.DisabledInactiveTrackOpacity)
            .compositeOver(MaterialTheme.colorScheme.surface),
        disabledTickColor: Color = SeslSliderTokens.disabledTickColor(LocalContext.current).copy(alpha = SeslSliderTokens.TickMarksDisabledContainerOpacity),
    ) = SeslSliderColors(
        thumbFillColor = handleFillColor,
        thumbStrokeColor = handleStrokeColor,
        activeTrackColor = trackActivateColor,
        inactiveTrackColor = trackInactivateColor,
        activeTickColor = tickActivateColor,
        inactiveTickColor = tickInactivateColor,
        overlapActivateColor = overlapActivateColor,
        overlapInactiveColor = overlapDefaultColor,
        disabledThumbFillColor = disabledHandleFillColor,
        disabledThumbStrokeColor = disabledHandleStrokeColor,
        disabledActiveTrackColor = disabledTrackActivateColor,
        disabledInactiveTrackColor = disabledTrackInactivateColor,
        disabledTickColor = disabledTickColor,
    )
}
