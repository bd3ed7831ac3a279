/*
 * Handler for ShaderParams.FilmGrainParams whose empty invoke ignores any value passed in, with no
 * side effects.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.iconpack.ShaderParams

object FilmGrainParamsListener : (ShaderParams.FilmGrainParams) -> Unit {
    override fun invoke(p1: ShaderParams.FilmGrainParams) {
    }
}
