/*
 * Seeds the shader's start and end colors with two random HSV colors. Then, each time the
 * lifecycle owner is resumed, it runs SetStateTrueCoroutine with animationEnabled.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

@Composable
private fun ColorAnimEffect(
    colorHolder: ShaderFacade,
    animColorLifecycleOwner: LifecycleOwner,
    animationEnabled: MutableState<Boolean>
) {

    // Keyed on Unit, so the colors are picked once when this enters the composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        val start = Color(
            android.graphics.Color.HSVToColor(
                ThemeUtils.randomHsvColor()
            )
        )
        val end = Color(
            android.graphics.Color.HSVToColor(
                ThemeUtils.randomHsvColor()
            )
        )
        val borderPadding = paddingLarge
        colorHolder.setFloat3Uniform(start.red, start.green, start.blue, "startColor")
        colorHolder.setFloat3Uniform(end.red, end.green, end.blue, "endColor")
        // repeatOnLifecycle suspends until the lifecycle is destroyed and restarts the block each
        // time the lifecycle reaches RESUMED.
        animColorLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, SetStateTrueCoroutine(animationEnabled))
    }
}
