/*
 * Works as a one-argument callback with two modes chosen by kind. Kind 0 casts the argument to Dp,
 * sets the Boolean state to false, then runs the target action. Any other kind sets the target
 * shader's time uniform from the state and fills the whole draw area with that shader.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// The state holds a Boolean flag for the click kind and the elapsed time for the draw kind.
internal class StateActionLambda(
    private val target: Any,
    private val visible: MutableState<*>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            KIND_CLICK -> {
                arg as Dp
                (visible as MutableState<Boolean>).value = false
                (target as () -> Unit)()
            }

            else -> {
                val scope = arg as DrawScope
                // Going through Number accepts any numeric type held in the state.
                val time = (visible.value as Number).toFloat()
                val shader = target as ShaderFacade
                shader.setFloatUniform("time", time)
                scope.drawRect(brush = ShaderBrush(shader.shader))
            }
        }
    }

    private companion object {
        const val KIND_CLICK = 0
    }
}
