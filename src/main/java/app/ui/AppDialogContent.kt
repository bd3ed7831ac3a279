/*
 * Renders a dialog body inside a box scope: the title text above a full-width row of up to two
 * text buttons, each calling back its stored action. The string resource ids supply the button
 * labels. Reading the invoke property in composition runs its composable getter, which emits the
 * whole layout.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class AppDialogContent(
    val title: String,
    val onCancel: Function0<Unit>?,
    val onConfirm: Function0<Unit>?,
    val cancelTextRes: Int,
    val confirmTextRes: Int
) {
    val BoxScope.invoke: Unit
        @Composable get() {
            Column {
                // The 10 dp bottom padding separates the title from the button row.
                Text(title, modifier = Modifier.padding(bottom = 10.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Each button is shown only when its action is given.
                    if (onCancel != null) {
                        // Both buttons use weight 1, so each takes half the row when both are
                        // shown and the full row when only one is. The test tags let UI tests find
                        // them.
                        TextButton(
                            onClick = { onCancel() },
                            modifier = Modifier.weight(1f).testTag("button_cancel")
                        ) {
                            TextButtonText(stringResource(cancelTextRes))
                        }
                    }
                    if (onConfirm != null) {
                        TextButton(
                            onClick = { onConfirm() },
                            modifier = Modifier.weight(1f).testTag("button_ok")
                        ) {
                            TextButtonText(stringResource(confirmTextRes))
                        }
                    }
                }
            }
        }
}
