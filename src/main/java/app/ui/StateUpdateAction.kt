/*
 * A zero-argument action that captures one color picker's state holders and an index. When
 * invoked, it hands them to applyColorPickerState in a different order, data and onChange first
 * and index last. As a Function0<Unit> it fits wherever a no-argument callback is expected.
 */
package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class StateUpdateAction(
    val index: Int,
    val pendingColor: MutableFloatState,
    val sliderValue: MutableFloatState,
    val date: MutableState<Int>,
    val result: MutableState<TextFieldValue>,
    val onChange: Function1<Int, Unit>,
    val data: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // Forwards the captured state to applyColorPickerState with its default flags.
        applyColorPickerState(
            data,
            onChange,
            date,
            result,
            pendingColor,
            sliderValue,
            index
        )
    }
}
