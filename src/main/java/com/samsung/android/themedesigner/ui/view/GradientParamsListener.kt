/*
 * Accepts ShaderParams.GradientParams and drops it, so using it as a handler has no effect.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.iconpack.ShaderParams

object GradientParamsListener : (ShaderParams.GradientParams) -> Unit {
    override fun invoke(p1: ShaderParams.GradientParams) {
    }
}
