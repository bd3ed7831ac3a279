/*
 * Holds six fixed button-content instances chosen by a private variant number. Row content shows a
 * cancel or OK label, and box content shows nothing.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ComposeButtonLambda private constructor(private val variant: Int) {
    companion object {
        val CANCEL_BUTTON = ComposeButtonLambda(0)
        val CANCEL_BUTTON_ALT = ComposeButtonLambda(1)
        val OK_BUTTON = ComposeButtonLambda(2)
        val PLACEHOLDER_ROW = ComposeButtonLambda(3)
        val PLACEHOLDER_ROW_ALT = ComposeButtonLambda(4)
        val PLACEHOLDER_BOX = ComposeButtonLambda(5)
    }

    @Composable
    fun RowScope.Content() {
        // Variants 0 and 1 both show the platform cancel text and 2 the platform OK text; 3 to 5
        // match no branch, so the row stays empty.
        when (variant) {
            0 -> TextButtonText(stringResource(android.R.string.cancel))
            1 -> TextButtonText(stringResource(android.R.string.cancel))
            2 -> TextButtonText(stringResource(android.R.string.ok))
        }
    }

    @Composable
    fun BoxScope.Content() {
        // no-op
    }
}
