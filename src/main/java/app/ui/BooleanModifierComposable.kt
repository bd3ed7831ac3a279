/*
 * Renders MyCheckBox with a fixed enabled flag and modifier as a no-argument composable.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BooleanModifierComposable(private val enabled: Boolean, private val modifier: Modifier): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MyCheckBox(enabled, modifier)
    }
}
