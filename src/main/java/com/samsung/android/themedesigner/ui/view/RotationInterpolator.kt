/*
 * Makes an animation finish its whole change within the first 30% of the duration, so later frames
 * repeat the end state.
 */
package com.samsung.android.themedesigner.ui.view

import android.animation.TimeInterpolator

// Rises linearly until T, then holds at 1.
class RotationInterpolator : TimeInterpolator {
    val T = 0.3f

    override fun getInterpolation(input: Float): Float {
        // Input 0.15 yields about 0.5.
        return if (input > T) {
            1.toFloat()
        } else {
            (1.0 / T * input).toFloat()
        }
    }
}
