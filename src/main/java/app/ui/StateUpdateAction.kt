package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class StateUpdateAction(
    val index: Int,
    val pendingColor: MutableFloatState,
    val sliderValue: MutableFloatState,
    val date: MutableState<Any?>,
    val result: MutableState<Any?>,
    val onChange: Function1<Any?, Unit>,
    val data: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // Forwards the captured state to applyColorPickerDefaults, always with 384 as the last
        // argument.
        applyColorPickerDefaults(
            data,
            onChange,
            date,
            result,
            pendingColor,
            sliderValue,
            index,
            384
        )
    }
}
