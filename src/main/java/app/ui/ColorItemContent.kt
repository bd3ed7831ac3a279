/*
 * Renders one color swatch that fills its space, with an optional white check icon toward the
 * top-left and an optional white edit icon toward the bottom-right.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

@Composable
internal fun ColorItemContent(color: Color, showCheck: Boolean, showEdit: Boolean) {
    // TopStart applies only to children without their own align modifier, and both icons set their
    // own.
    Box(
        modifier = Modifier.fillMaxSize().background(color),
        contentAlignment = Alignment.TopStart
    ) {
        if (showCheck)
            // A bias of -0.65 on each axis places the 16 dp icon 65 percent of the way from the
            // center toward the top-left edge, inset from the corner.
            Image(
                painter = painterResource(id = R.drawable.baseline_check_circle_black_48),
                contentDescription = null,
                modifier = Modifier.size(16.dp).align(BiasAlignment(-0.65f, -0.65f)),
                colorFilter = ColorFilter.tint(Color.White)
            )
        if (showEdit)
            // The mirrored 0.65 bias puts the edit icon the same distance toward the bottom-right,
            // so both icons can show at once without overlapping.
            Image(
                painter = painterResource(id = R.drawable.baseline_edit_black_48),
                contentDescription = null,
                modifier = Modifier.size(16.dp).align(BiasAlignment(0.65f, 0.65f)),
                colorFilter = ColorFilter.tint(Color.White)
            )
    }
}
