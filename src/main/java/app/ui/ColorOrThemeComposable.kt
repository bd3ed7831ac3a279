/*
 * Picks the composable from kind. For 0, value is cast to a nullable Color for ColorChip. For any
 * other kind, value must be a non-null StringRule, or the cast throws.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ColorOrThemeComposable(private val kind: Int, private val text: String, private val value: Any?, private val onValueChange: (Any) -> Unit, private val onClick: () -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when(kind){
            0 -> ColorChip(text, value as Color?, onClick, null)
            else -> InstallDialog(text, value as StringRule, onValueChange, onClick)
        }
    }
}
