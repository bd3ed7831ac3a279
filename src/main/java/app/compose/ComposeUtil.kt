/*
 * Gathers in one object the running API level, a click modifier that forwards to the app-wide
 * no-ripple extension (imported under an alias), and a grid header that spans every column.
 */
package app.compose

import android.os.Build
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.onClickModifier as appOnClickModifier

/** The platform version and the modifier and grid forms that screens call through this name. */
object ComposeUtil {
    /**
     * Read once, when the object is first touched.
     */
    val androidApiOfficial: Int = Build.VERSION.SDK_INT

    fun onClickModifier(modifier: Modifier, action: () -> Unit): Modifier = modifier.appOnClickModifier(action)

    /** A grid item that spans the whole row. */
    fun LazyGridScope.header(content: @Composable LazyGridItemScope.() -> Unit) =
        item(span = { GridItemSpan(maxLineSpan) }, content = content)
}
