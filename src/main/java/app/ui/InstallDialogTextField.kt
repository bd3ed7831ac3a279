/*
 * Frames a caller-supplied text field in a rounded, primary-coloured bar and overlays a grey name
 * hint while the shared name state holds empty text. Only layout, background and placeholder come
 * from here.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

class InstallDialogTextField(
    private val nameState: MutableState<TextFieldValue>
) : @Composable (@Composable () -> Unit) -> Unit {

    @Composable
    override fun invoke(textField: @Composable () -> Unit) {
        val padding = 0x000A
        val height = 0x003C
        // Outer 8 dp padding comes before background, so the coloured bar is inset; with height 60
        // dp that leaves a 44 dp tall bar, and the later 10 dp start padding keeps content off its
        // rounded edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .background(colorResource(R.color.colorPrimary), RoundedCornerShape(AppShapes.textField))
                .padding(start = padding.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Centring the Box vertically overrides the Row's Top alignment for this child.
            Box(
                modifier = Modifier.align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart
            ) {
                // The hint is composed before textField, so the field draws on top of it in the
                // same Box.
                if (nameState.value?.text?.length == 0) {
                    Text(
                        text = stringResource(R.string.enter_name),
                        modifier = Modifier.align(BiasAlignment(-1.0f, 0.0f)),
                        color = Color.Gray
                    )
                }
                textField()
            }
        }
    }
}
