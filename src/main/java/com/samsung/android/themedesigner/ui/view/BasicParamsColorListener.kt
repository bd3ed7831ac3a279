/*
 * Accepts a Compose Color and ignores it, since invoke has an empty body.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.ui.graphics.Color

object BasicParamsColorListener : (Color) -> Unit {
    override fun invoke(p1: Color) {
    }
}
