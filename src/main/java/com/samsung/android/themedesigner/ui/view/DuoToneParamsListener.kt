/*
 * Receives ShaderParams.DuotoneParams values and does nothing with them, as invoke has no body.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.iconpack.ShaderParams

object DuoToneParamsListener : (ShaderParams.DuotoneParams) -> Unit {
    override fun invoke(p1: ShaderParams.DuotoneParams) {
    }
}
