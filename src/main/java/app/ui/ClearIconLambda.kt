/*
 * Draws the Material clear icon labelled "Clear", tinted with the onColorPrimary color resource,
 * which colorResource resolves during composition.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.samsung.android.themedesigner.R

object ClearIconLambda {
    @Composable
    fun Content() {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear",
            tint = colorResource(id = R.color.onColorPrimary)
        )
    }
}
