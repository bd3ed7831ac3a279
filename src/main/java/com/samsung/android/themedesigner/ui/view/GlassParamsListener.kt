/*
 * Accepts ShaderParams.GlassParams and drops it, so using it as a handler has no effect.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.iconpack.ShaderParams

object GlassParamsListener : (ShaderParams.GlassParams) -> Unit {
    override fun invoke(p1: ShaderParams.GlassParams) {
    }
}
