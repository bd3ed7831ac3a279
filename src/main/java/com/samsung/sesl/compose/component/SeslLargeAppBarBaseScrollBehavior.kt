/*
 * Drives a SeslTopAppBarState's topOffset from nested scrolling: negative vertical deltas are
 * applied to the offset before the child scrolls, while positive deltas the child leaves over are
 * applied after it. Both paths do nothing when canScroll returns false, and once a fling ends the
 * remaining velocity is passed to settleSeslAppBar.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/** Defines a scroll behavior for an expanded top app bar. */
internal class SeslLargeAppBarBaseScrollBehavior(
    override val state: SeslTopAppBarState,
    override val snapAnimationSpec: AnimationSpec<Float>?,
    override val flingAnimationSpec: DecayAnimationSpec<Float>?,
    val canScroll: () -> Boolean = { true }
) : SeslAppBarScrollBehavior {
    override val isPinned: Boolean get() = false
    override var nestedScrollConnection: NestedScrollConnection =
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Positive deltas are left to the child here and handled in onPostScroll.
                if (!canScroll() || available.y > 0f) return Offset.Zero

                val prevHeightOffset = state.topOffset
                state.topOffset += available.y
                // If the state's offset actually changed, all of the vertical delta is claimed; if
                // it stayed put, nothing is consumed and the child scrolls instead.
                return if (prevHeightOffset != state.topOffset) {
                    available.copy(x = 0f)
                } else {
                    Offset.Zero
                }
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (!canScroll()) return Offset.Zero

                // Negative deltas were already offered to the bar in onPreScroll.
                if (available.y < 0 || consumed.y < 0) return Offset.Zero

                if (available.y > 0f && state.topOffset <= state.maxOffset) {
                    state.topOffset += available.y
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // ExpandedAppBar is special, we dont fling it, only snap the offset high or low
                return super.onPreFling(available)
            }

            // The default onPostFling returns zero, so the consumed velocity is whatever
            // settleSeslAppBar reports.
            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity
            ): Velocity {
                // Settle the app bar at the end of the fling
                return super.onPostFling(consumed, available) +
                        settleSeslAppBar(
                            state,
                            available.y,
                            flingAnimationSpec,
                            snapAnimationSpec
                        )
            }
        }
}
