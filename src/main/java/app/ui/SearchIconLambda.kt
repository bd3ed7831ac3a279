/*
 * Shows the title_search drawable as a 25 dp icon with an empty content description, tinted with
 * Icon's default content color.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

object SearchIconLambda {

    @Composable
    fun Content() {

        Icon(
            painter = painterResource(R.drawable.title_search),
            contentDescription = "",
            modifier = Modifier.Companion.size(25.dp)
        )
    }
}
