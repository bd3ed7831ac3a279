/*
 * Filters text-field edits through a StringRule, updating the shared text and result states
 * together.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class NameFieldOnValueChange(
    private val transformer: StringRule,
    private val textState: MutableState<TextFieldValue>,
    private val resultState: MutableState<Int>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        if (newValue.text != textState.value.text) {
            val transformed = transformer.applyRule(newValue.text, textState.value.text)
            // A rule output equal to the current text drops the edit entirely; selection-only
            // changes take the else branch and are always accepted.
            if (textState.value.text != transformed) {
                resultState.value = transformer.invoke(transformed)
                textState.value = newValue.copy(text = transformed)
                return
            }
        } else {
            textState.value = newValue
        }
    }
}
