/*
 * Picks the install dialog's confirm label text and colour from a shared integer status state.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.samsung.android.themedesigner.R

class InstallDialogButtonLabel(
    private val statusState: MutableState<Int>
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Statuses -1 and 1 show the overwrite string; any other value shows OK.
        val textRes = if (statusState.value != -1 && statusState.value != 1) {
            android.R.string.ok
        } else {
            R.string.overwrite
        }
        // Negative statuses grey the label, so -1 reads as a grey overwrite label while 1 uses the
        // primary colour.
        val colorRes = if (statusState.value >= 0) {
            colorResource(R.color.onColorPrimary)
        } else {
            Color.Gray
        }
        TextButtonText(
            text = stringResource(textRes),
            color = colorRes
        )
    }
}
