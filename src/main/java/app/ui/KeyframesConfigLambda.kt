/*
 * Sets up a two-second Dp keyframe animation: it starts at -40 dp, reaches 0 dp at 600 ms and
 * holds 0 dp until 2000 ms.
 */
package app.ui

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object KeyframesConfigLambda: (KeyframesSpec.KeyframesSpecConfig<Dp>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Dp>) {
        config.durationMillis = 2000
        with(config) {
            (-40).dp.at(0)
            0.dp.at(600)
            0.dp.at(2000)
        }
    }
}
