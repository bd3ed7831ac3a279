/*
 * Decorates a text field as a rounded search bar: the field fills the row's remaining width, and a
 * clear button appears only while the query is non-empty. The clear button's handler is built from
 * onClear and remembered per callback.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

class SearchFieldLayout(
    private val query: String,
    private val onClear: (String) -> Unit
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // Modifier order matters here: the first padding acts as an outer margin outside the
        // background, and the start padding after it insets the content inside the background.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp)
                .background(
                    colorResource(R.color.surface),
                    RoundedCornerShape(DimensionTokens.mediumSpacing)
                )
                .padding(start = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(Modifier.fillMaxWidth().weight(1f), Alignment.TopStart) {
                innerTextField()
            }
            // With an empty query the button is absent, so the weighted field takes the whole row.
            if (query.isNotEmpty()) {
                // The handler is rebuilt only when onClear changes.
                IconButton(
                    onClick = remember(onClear) { SwitchedAction(onClear, 1) },
                    modifier = Modifier.size(50.dp).padding(10.dp).testTag("query_clear"),
                    content = ComposableSingletons.contentLambda6
                )
            }
        }
    }
}
