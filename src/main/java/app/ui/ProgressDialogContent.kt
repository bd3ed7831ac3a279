/*
 * Builds the body of a progress dialog from a ProgressContent: a column with an optional title
 * above a row holding a spinner and a message. Both texts are string resource IDs, resolved with
 * stringResource while composing.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// Progress dialog body: optional title above a spinner with a message.
internal class ProgressDialogContent(private val state: ProgressContent) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A title ID of 0 means no title. Any other value is looked up as a resource and gets
            // 20 dp of space below it, above the spinner row.
            if (state.title != 0) {
                Text(
                    text = stringResource(state.title),
                    modifier = Modifier.padding(bottom = 20.dp),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)
                )
                // The message ID is not checked for 0 the way the title is, so it must be a real
                // resource. Long text is cut to two lines ending in an ellipsis.
                Text(
                    text = stringResource(state.message),
                    modifier = Modifier.padding(start = 20.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
