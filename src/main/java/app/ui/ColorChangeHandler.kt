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
        // Keeps the shown colour as the previous one and reports the new colour.
        previousState.value = newProvider.value
        newProvider.value = color
        opIntent(color)
    }
}
