/*
 * Holds one ColorItem's color, selection, enabled flag and click action, and emits that ColorItem
 * when invoke is read.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class SimpleDialogUpdater(
    val color: Color, val selected: Boolean, val enabled: Boolean, val onClick: Function0<Unit>
) {
    val invoke: Unit
        @Composable get() {
            ColorItem(color, selected, enabled, onClick)
        }
}
