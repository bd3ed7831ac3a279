/*
 * Serves three uses, picked by [kind], and casts [target] and the argument to match. Kind 0 runs a
 * no-argument target once an Animatable's value reaches 1.0. Kind 1 passes a String on to a
 * target. Any other kind writes an IntSize into a ShaderFacade as the float2 "resolution" uniform.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.IntSize

// Shared callback; [kind] selects how [target] is used.
internal class AnimationCallback(private val target: Any, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val animatable = value as Animatable<Float, AnimationVector1D>
                // Any value at or above 1.0 triggers the target, so 0.99 does nothing and 1.0
                // fires it.
                if (animatable.value >= 1.0f) {
                    (target as () -> Unit)()
                }
            }
            1 -> {
                val s = value as String
                (target as (String) -> Unit)(s)
            }
            else -> {
                val size = value as IntSize
                val shader = target as ShaderFacade
                shader.setFloat2Uniform("resolution", size.width.toFloat(), size.height.toFloat())
            }
        }
    }
}
