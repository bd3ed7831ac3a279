/*
 * A Color callback that ignores its argument, because invoke does no work.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.ui.graphics.Color

object GradientColorListener : (Color) -> Unit {
    override fun invoke(p1: Color) {
    }
}
