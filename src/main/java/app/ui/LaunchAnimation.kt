/*
 * Each call launches a coroutine in [scope] that animates the shared Animatable down to 0.8 and
 * back up to 1.0. It calls onFinished once the value is back at 1.0.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shrinks to 0.8 and back to 1.0, then calls [onFinished].
internal class LaunchAnimation(private val scope: CoroutineScope, private val animatable: Animatable<Float, AnimationVector1D>, private val onFinished: () -> Unit) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // animateTo suspends until it finishes, so the two 120 ms steps run one after the
            // other, 240 ms in all.
            animatable.animateTo(0.8f, animationSpec = tween(durationMillis = 120))
            animatable.animateTo(1.0f, animationSpec = tween(durationMillis = 120)) {
                // This block runs on every frame; onFinished fires on a frame whose value reaches
                // 1.0.
                if (value >= 1.0f) onFinished()
            }
        }
    }
}
