package com.samsung.sesl.compose.component

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Both alpha easings have their control points on the diagonal, which makes them linear. The out
 * transitions reuse the in easings. Out scale runs 250 against 350 for in, while alpha is 150 both
 * ways. OUTER_PADDING uses PaddingValues(horizontal, vertical): 10dp left and right, 6dp top and
 * bottom.
 */
object SeslDropdownDefaults {

    /** Duration of scale animation applying to dropdown when it appears. */
    const val IN_TRANSITION_SCALE_DURATION = 350

    /** Easing of scale animation applying to dropdown when it appears. */
    val IN_TRANSITION_SCALE_EASING = CubicBezierEasing(0.22F, 0.22F, 0.00F, 1.00F)

    /** Duration of alpha animation applying to dropdown when it appears. */
    const val IN_TRANSITION_ALPHA_DURATION = 150

    /** Easing of alpha animation applying to dropdown when it appears. */
    val IN_TRANSITION_ALPHA_EASING = CubicBezierEasing(0F, 0F, 1F, 1F)

    /** Duration of scale animation applying to dropdown when it disappears. */
    const val OUT_TRANSITION_SCALE_DURATION = 250

    /** Easing of scale animation applying to dropdown when it disappears. */
    val OUT_TRANSITION_SCALE_EASING = IN_TRANSITION_SCALE_EASING

    /** Duration of alpha animation applying to dropdown when it disappears. */
    const val OUT_TRANSITION_ALPHA_DURATION = 150

    /** Easing of alpha animation applying to dropdown when it disappears. */
    val OUT_TRANSITION_ALPHA_EASING = IN_TRANSITION_ALPHA_EASING

    /** Padding applying to all sides of dropdown menu. */
    val OUTER_PADDING = PaddingValues(10.dp, 6.dp)

    /** Vertical padding inside dropdown. */
    val INNER_PADDING_VERTICAL = 6.dp

    /** Padding on the start of each item in the dropdown. */
    val INNER_PADDING_START = 24.dp

    /** Padding on the end of each item in the dropdown. */
    val INNER_PADDING_END = 24.dp

    /** Height of dropdown item */
    val ITEM_HEIGHT = 44.dp
}
