/*
 * Wraps TopSearchBar as a composable function object, passing text, hint and the change callback
 * straight through.
 */
package app.ui

import androidx.compose.runtime.Composable

class TextFieldWrapper(
    private val text: String,
    private val hint: String,
    private val onTextChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopSearchBar(text, hint, onTextChange)
    }
}
