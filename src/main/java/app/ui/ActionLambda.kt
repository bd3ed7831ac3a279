/*
 * Acts as a zero-argument action that reads a value from its target and passes it to the callback:
 * the current color of a ColorCircleData for kinds 0 to 2, otherwise the text of a text-field
 * state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ActionLambda(
    private val target: Any,
    private val kind: Int,
    private val callback: (Any) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The three named kinds run the same code; any other kind value uses the text-field cast.
        when (kind) {
            KIND_SINGLE -> callback((target as ColorCircleData).currentColor)
            KIND_RANGE -> callback((target as ColorCircleData).currentColor)
            KIND_SAVE -> callback((target as ColorCircleData).currentColor)
            else -> callback((target as MutableState<TextFieldValue>).value.text)
        }
    }

    private companion object {
        const val KIND_SINGLE = 0
        const val KIND_RANGE = 1
        const val KIND_SAVE = 2
    }
}
