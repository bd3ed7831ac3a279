/*
 * Renders a drawable resource as a white-tinted 60 dp icon, packaged as an object usable wherever
 * a composable content lambda is expected.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class ActionButtonIcon(val iconRes: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .padding(0x000A.dp),
            colorFilter = ColorFilter.tint(Color(0xFFFFFFFF))
        )
    }
}
