/*
 * Places the track, then the handle, both at the current integer offset; reading that state during
 * placement means a change re-runs placement rather than measurement.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable

internal class VerticalDraggableLayoutPlacement(
    private val placeTrack: (Placeable.PlacementScope, Int) -> Unit,
    private val placeHandle: (Placeable.PlacementScope, Int) -> Unit,
    private val offsetState: State<Int>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        placeTrack(scope, offsetState.value)
        placeHandle(scope, offsetState.value)
    }
}
