/*
 * Stores a dialog's title, label resource ids and callbacks, and emits SimpleDialog with them when
 * invoke is read; null cancel or confirm actions pass through unchanged.
 */
package app.ui

import androidx.compose.runtime.Composable

class TextDialogUpdater(
    val title: String,
    val cancelTextRes: Int,
    val confirmTextRes: Int,
    val onDismiss: Function0<Unit>,
    val onCancel: Function0<Unit>?,
    val onConfirm: Function0<Unit>?
) {
    val invoke: Unit
        @Composable get() {
            SimpleDialog(
                title,
                cancelTextRes,
                confirmTextRes,
                onDismiss,
                onCancel,
                onConfirm
            )
        }
}
