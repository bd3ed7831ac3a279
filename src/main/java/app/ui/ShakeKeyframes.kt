/*
 * Configures a 60 ms Dp keyframe shake: the offset swings to +10, -10 and +10 times the amplitude
 * at 10, 30 and 50 ms, and starts and ends at zero.
 */
package app.ui

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ShakeKeyframes(private val amplitude: Float) : (KeyframesSpec.KeyframesSpecConfig<Dp>) -> Unit {
    override fun invoke(kfs: KeyframesSpec.KeyframesSpecConfig<Dp>) {
        kfs.durationMillis = 60
        with(kfs) {
            0.dp at 0
            (10 * amplitude).dp at 10
            (-10 * amplitude).dp at 30
            (10 * amplitude).dp at 50
            0.dp at 60
        }
    }
}
