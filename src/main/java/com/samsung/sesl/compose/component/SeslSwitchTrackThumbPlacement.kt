/*
 * Places the track at the start edge and the thumb at fraction times the shared width, with both
 * vertically centred within the given height.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable

internal class SeslSwitchTrackThumbPlacement(
    private val trackPlaceable: Placeable,
    private val height: Int,
    private val thumbPlaceable: Placeable,
    private val fractionDelegate: State<Float>,
    private val widthDelegate: MutableIntState,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // placeRelative mirrors x in right-to-left layouts. Centring uses integer division, so
            // an odd leftover rounds the offset down.
            trackPlaceable.placeRelative(x = 0, y = (height - trackPlaceable.height) / 2)
        }

        // The value truncates; for example, fraction 0.5 with width 41 gives x 20.
        val thumbX = (fraction * width).toInt()
        with(scope) {
            thumbPlaceable.placeRelative(x = thumbX, y = (height - thumbPlaceable.height) / 2)
        }
    }

    private val fraction get() = fractionDelegate.value
    private val width get() = widthDelegate.intValue
}
