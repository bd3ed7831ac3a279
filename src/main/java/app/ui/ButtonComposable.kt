/*
 * Wraps an ActionButton call with fixed arguments as a reusable composable content lambda.
 */
package app.ui

import androidx.compose.runtime.Composable

class ButtonComposable(val titleRes: Int, val text: String, val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ActionButton(titleRes, text, onClick)
    }
}
