/*
 * Describes a drag control, a track with a handle, along either a horizontal or a vertical
 * direction, so layout and gesture code can work in "main" (drag direction) and "minor" (cross
 * direction) terms without branching on orientation. Horizontal maps main to width and x, and
 * Vertical maps it to height and y. A layout pass can measure track and handle, size itself with
 * layoutSize, then get placement lambdas from placeTrack and placeHandle. Those lambdas are called
 * inside a PlacementScope with an integer offset along the main axis.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import com.samsung.sesl.compose.foundation.utils.scale
import kotlin.ranges.ClosedFloatingPointRange

sealed interface SeslDragAxis {
    fun mainSize(placeable: Placeable): Int

    fun mainSize(size: IntSize): Int

    fun minorSize(placeable: Placeable): Int

    fun minorSize(size: IntSize): Int

    /**
     * Both implementations take the larger width and the larger height independently, so the
     * result bounds both children whatever the axis.
     */
    fun layoutSize(trackPlaceable: Placeable, handlePlaceable: Placeable): IntSize

    /** Maps [offset] within [offsetRange] to the span the handle occupies on the main axis. */
    fun calculateHandleRange(
        offsetRange: ClosedFloatingPointRange<Float>,
        handleSize: Int,
        offset: Int
    ): ClosedFloatingPointRange<Float>

    fun mainAxis(offset: Offset): Float

    fun minorAxis(offset: Offset): Float

    /**
     * The returned lambda closes over layoutSize and the placeable, so it can be called again for
     * each new offset without re-measuring.
     */
    fun placeHandle(layoutSize: IntSize, handlePlaceable: Placeable): Placeable.PlacementScope.(Int) -> Unit

    fun placeTrack(layoutSize: IntSize, trackPlaceable: Placeable): Placeable.PlacementScope.(Int) -> Unit

    data object Horizontal : SeslDragAxis {
        override fun mainSize(placeable: Placeable) = placeable.width

        override fun mainSize(size: IntSize) = size.width

        override fun minorSize(placeable: Placeable) = placeable.height

        override fun minorSize(size: IntSize) = size.height

        override fun layoutSize(trackPlaceable: Placeable, handlePlaceable: Placeable) =
            IntSize(
                maxOf(handlePlaceable.width, trackPlaceable.width),
                maxOf(handlePlaceable.height, trackPlaceable.height)
            )

        override fun calculateHandleRange(
            offsetRange: ClosedFloatingPointRange<Float>,
            handleSize: Int,
            offset: Int
        ): ClosedFloatingPointRange<Float> {
            // The target range ends handleSize short of offsetRange.endInclusive. For 0..300 with
            // a 40 px handle, the target is 0..260.
            val handlePos =
                scale(
                    offsetRange.start,
                    offsetRange.endInclusive,
                    offset.toFloat(),
                    offsetRange.start,
                    offsetRange.endInclusive - handleSize.toFloat()
                )
            // The returned span is always exactly handleSize long, starting at handlePos.
            return handlePos..handlePos + handleSize
        }

        override fun mainAxis(offset: Offset) = offset.x

        override fun minorAxis(offset: Offset) = offset.y

        override fun placeHandle(
            layoutSize: IntSize,
            handlePlaceable: Placeable
        ): Placeable.PlacementScope.(Int) -> Unit {
            // Centres the handle across the track. Integer division rounds down, so a 25 px layout
            // with a 20 px handle gives 2. The difference is never negative when layoutSize came
            // from layoutSize(), which takes the larger size.
            val handlePosY = (minorSize(layoutSize) - minorSize(handlePlaceable)) / 2
            // Only the start of the span is used, and toInt truncates it, so fractional positions
            // drop toward zero.
            return { offset ->
                val handlePosX =
                    calculateHandleRange(
                            offsetRange = 0f..mainSize(layoutSize).toFloat(),
                            handleSize = mainSize(handlePlaceable),
                            offset = offset
                        )
                        .start
                        .toInt()
                handlePlaceable.place(handlePosX, handlePosY)
            }
        }

        override fun placeTrack(
            layoutSize: IntSize,
            trackPlaceable: Placeable
        ): Placeable.PlacementScope.(Int) -> Unit {
            // Reads height directly, which is the minor size for this axis. The track is pinned at
            // x = 0.
            val trackPosY = (layoutSize.height - trackPlaceable.height) / 2
            // The lambda ignores its offset argument because the track does not move when the
            // handle is dragged.
            return { trackPlaceable.place(0, trackPosY) }
        }
    }

    /**
     * Mirrors Horizontal with width and height swapped: main is height/y and minor is width/x.
     */
    data object Vertical : SeslDragAxis {
        override fun mainSize(placeable: Placeable) = placeable.height

        override fun mainSize(size: IntSize) = size.height

        override fun minorSize(placeable: Placeable) = placeable.width

        override fun minorSize(size: IntSize) = size.width

        override fun layoutSize(trackPlaceable: Placeable, handlePlaceable: Placeable) =
            IntSize(
                maxOf(handlePlaceable.width, trackPlaceable.width),
                maxOf(handlePlaceable.height, trackPlaceable.height)
            )

        override fun calculateHandleRange(
            offsetRange: ClosedFloatingPointRange<Float>,
            handleSize: Int,
            offset: Int
        ): ClosedFloatingPointRange<Float> {
            // Identical to the Horizontal mapping, since this calculation only uses the range and
            // handle length.
            val handlePos =
                scale(
                    offsetRange.start,
                    offsetRange.endInclusive,
                    offset.toFloat(),
                    offsetRange.start,
                    offsetRange.endInclusive - handleSize.toFloat()
                )
            return handlePos..handlePos + handleSize
        }

        override fun mainAxis(offset: Offset) = offset.y

        override fun minorAxis(offset: Offset) = offset.x

        override fun placeHandle(
            layoutSize: IntSize,
            handlePlaceable: Placeable
        ): Placeable.PlacementScope.(Int) -> Unit {
            // Centres the handle horizontally with the same round-down integer division as
            // Horizontal.
            val handlePosX = (minorSize(layoutSize) - minorSize(handlePlaceable)) / 2
            return { offset ->
                val handlePosY =
                    calculateHandleRange(
                            offsetRange = 0f..mainSize(layoutSize).toFloat(),
                            handleSize = mainSize(handlePlaceable),
                            offset = offset
                        )
                        .start
                        .toInt()
                handlePlaceable.place(handlePosX, handlePosY)
            }
        }

        override fun placeTrack(
            layoutSize: IntSize,
            trackPlaceable: Placeable
        ): Placeable.PlacementScope.(Int) -> Unit {
            val trackPosX = (minorSize(layoutSize) - minorSize(trackPlaceable)) / 2
            // The track is pinned at y = 0 and ignores the offset, so only the handle moves along
            // the vertical axis.
            return { trackPlaceable.place(trackPosX, 0) }
        }
    }
}
