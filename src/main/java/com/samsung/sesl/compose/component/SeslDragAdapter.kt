package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Adapter that unifies horizontal and vertical drag operations of a draggable handle.
 *
 * Offsets are measured in pixels along the main axis of [dragAxis]; fractions are
 * converted with [offsetToFraction] and [fractionToOffset].
 */
internal data class SeslDragAdapter(
    /** Backing state for the raw (un-coerced) drag offset in pixels. */
    val rawOffsetState: MutableState<Float>,
    /** The current handle position in pixels. */
    val offsetState: State<Float>,
    /** Valid range of the handle position in pixels. */
    val offsetRange: ClosedFloatingPointRange<Float>,
    /** Size of the handle in pixels. */
    val handleSize: IntSize,
    /** Post-processes the fraction when a drag ends, before [onFractionChangeFinished]. */
    val postProcess: (Float) -> Float,
    /** Called while dragging to update the fraction. */
    val onFractionChange: (Float) -> Unit,
    /** Called after the drag completes, once [onFractionChange] has reported the snapped fraction. */
    val onFractionChangeFinished: (() -> Unit)? = null,
    /** Whether a press away from the handle should immediately move the handle there. */
    val tapEnabled: Boolean,
    /** Axis along which the handle is dragged. */
    val dragAxis: SeslDragAxis,
    /** Converts a pixel offset to a fraction. */
    val offsetToFraction: (Float) -> Float,
    /** Converts a fraction to a pixel offset. */
    val fractionToOffset: (Float) -> Float,
    /** Creates the AnimationSpec used when animating the handle to the given value. */
    val scrollAnimationSpec: (Float) -> AnimationSpec<Float>,
) {
    val offset: Float get() = offsetState.value
    var rawOffset: Float
        get() = rawOffsetState.value
        set(v) { rawOffsetState.value = v }

    /** Called when a drag delta is received from either horizontal or vertical gesture. */
    fun onDelta(delta: Offset) {
        // The raw offset keeps accumulating past the range ends, so after overshooting, the handle
        // stays pinned until the drag comes back past the edge.
        rawOffset = (rawOffset + dragAxis.mainAxis(delta))
        val coercedOffset = rawOffset.coerceIn(offsetRange)
        onFractionChange(offsetToFraction(coercedOffset))
    }

    /** Called when a drag ends. Snaps the fraction via postProcess. */
    fun onFinished() {
        val newFraction = offsetToFraction(rawOffset.coerceIn(offsetRange))
        val processed = postProcess(newFraction)
        // The snapped fraction goes through offset and back, so the final value matches a
        // reachable pixel position. It is reported before completion, so the finished listener
        // sees it.
        onFractionChange(offsetToFraction(fractionToOffset(processed)))
        onFractionChangeFinished?.invoke()
    }

    /**
     * Called when the drag gesture starts at [pressOffset].
     * Returns true if the press grabbed the handle or, with [tapEnabled], moved it to the press position.
     */
    fun onStarted(pressOffset: Offset): Boolean {
        val pressPoint = dragAxis.mainAxis(pressOffset)
        // The handle position is truncated to whole pixels for this hit test.
        val isNearHandle = dragAxis
            .calculateHandleRange(offsetRange, dragAxis.mainSize(handleSize), offset.toInt())
            .contains(pressPoint)

        return if (isNearHandle) {
            // Grabbed the handle: drag it from its current position
            rawOffset = offset
            true
        } else if (tapEnabled) {
            // Tapped the track: jump the handle directly to the tap position
            rawOffset = pressPoint
            val coercedOffset = rawOffset.coerceIn(offsetRange)
            onFractionChange(offsetToFraction(coercedOffset))
            true
        } else {
            // No handle hit and taps disabled, so the press is not consumed.
            false
        }
    }
}
