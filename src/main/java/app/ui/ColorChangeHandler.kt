package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ColorChangeHandler(
    val changedFlags: Int,
    val positionState: MutableFloatState,
    val radiusState: MutableFloatState,
    val previousState: MutableState<Color?>,
    val newProvider: MutableState<Color>,
    val opIntent: Function1<Color, Unit>,
    val toolState: Boolean
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // Forwards the captured states, intent, flags and tool state, with 384 as the last
        // argument.
        executeWithToolVisibility(
            toolState,
            opIntent,
            previousState,
            newProvider,
            positionState,
            radiusState,
            changedFlags,
            384
        )
    }
}
