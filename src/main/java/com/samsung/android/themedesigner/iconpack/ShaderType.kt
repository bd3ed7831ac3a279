/*
 * Lists the selectable shader styles, each with a display string resource and a type name, and
 * lazily builds one shader per style, keeping it in the constant.
 */
package com.samsung.android.themedesigner.iconpack

import androidx.compose.ui.unit.IntSize
import com.samsung.android.themedesigner.R

enum class ShaderType(
    val displayNameResId: Int,
    val typeName: String,
    var s: BaseShader?
) {
    BASIC(R.string.shader_type_basic, "BASIC", null),
    EMBOSS(R.string.shader_type_emboss, "EMBOSS", null),
    GLASS(R.string.shader_type_glass, "GLASS", null),
    GRADIENT(R.string.shader_type_gradient, "GRADIENT", null),
    DUOTONE(R.string.shader_type_duotone, "DUOTONE", null),
    FILM_GRAIN(R.string.shader_type_film_grain, "FILM_GRAIN", null);

    fun getShader(): BaseShader {
        // Built only on the first call, from the renderer's context, which must already be set or
        // the non-null assertion throws; later calls reuse the stored shader.
        if (s == null) {
            val context = IconRenderer.instance.context!!
            s = when (this) {
                DUOTONE -> DuotoneShader(context)
                GLASS -> GlassShader(context)
                FILM_GRAIN -> BWSteppedNoiseShader(context)
                GRADIENT -> GradientShader(context)
                BASIC -> IconShader(context)
                EMBOSS -> EmboShader(context)
            }
            // Each newly built shader gets a fixed 384 by 384 resolution before it is returned.
            s!!.resolution(IntSize(384, 384))
        }
        return s!!
    }
}
