package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * The bar follows the content only after nestedScrollConnection is attached to the scrolling
 * content, and the bar and this behavior share one state.
 */
interface SeslAppBarScrollBehavior {
    /**
     * A [SeslTopAppBarState] that is attached to this behavior and is read and updated when scrolling
     * happens.
     */
    val state: SeslTopAppBarState

    /**
     * Indicates whether the top app bar is pinned.
     *
     * A pinned app bar will stay fixed in place when content is scrolled. A non-pinned app bar will
     * fully collapse(or expand) as content scrolls away(or into) view. The only exception to this
     * rule, is if the content is still scrolling and the top app bar is already fully expanded (or
     * collapsed). In this case, the scroll gesture will continue and content will move up (or down).
     * The top app bar will start its movement only when the gesture ends and a fling happens(if
     * necessary).
     */
    val isPinned: Boolean

    /**
     * A [NestedScrollConnection] that should be attached to a [Modifier.nestedScroll] in order to
     * keep track of the scroll events.
     */
    val nestedScrollConnection: NestedScrollConnection

    /**
     * An optional [DecayAnimationSpec] that defined how to fling the top app bar when the user flings
     * the app's content.
     */
    val flingAnimationSpec: DecayAnimationSpec<Float>?

    /**
     * An optional [AnimationSpec] that defines how to snap the top app bar's height when the user
     * lifts their finger from the screen.
     */
    val snapAnimationSpec: AnimationSpec<Float>?
}
