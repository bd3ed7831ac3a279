/*
 * Opens the app dialog with a name field and hands InstallDialogContent the edited text and the
 * checker's result as remembered state.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

/** Name entry for saving: [nameChecker] cleans the text and rates it (negative disables OK). */
@Composable
fun InstallDialog(name: String, nameChecker: StringRule, onSave: (String) -> Unit, onDismiss: () -> Unit) {
    val text = remember { mutableStateOf(TextFieldValue(name)) }
    // The starting name is rated at once, so OK can already be disabled on the first frame.
    val state = remember { mutableStateOf(nameChecker.invoke(name)) }
    AppDialog(onDismiss) { InstallDialogContent(text, nameChecker, state, onDismiss, onSave)(this) }
}
