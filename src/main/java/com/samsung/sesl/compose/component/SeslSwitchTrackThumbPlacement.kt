package com.samsung.sesl.compose.component

import androidx.compose.material.a_2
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
        // The track is always pinned at x 0 and only the thumb moves.
        scope.placeRelative(
            placeable = trackPlaceable,
            x = 0,
            y = a_2.A(trackPlaceable, height, 2),
        )

        // Thumb x follows the animated fraction, read at placement time: fraction 0.5 with width
        // 40 gives x 20. toInt truncates, so 0.99 × 40 gives 39.
        val thumbX = (fraction * width).toInt()
        scope.placeRelative(
            placeable = thumbPlaceable,
            x = thumbX,
            y = a_2.A(thumbPlaceable, height, 2),
        )
    }

    private val fraction get() = fractionDelegate.value
    private val width get() = widthDelegate.intValue
}
