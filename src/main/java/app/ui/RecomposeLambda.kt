/*
 * Composable that passes its row content straight to ColorRoundedRect and gives no other
 * arguments.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun colorAnimButtonBase(
    content: @Composable RowScope.() -> Unit
) {
    ColorRoundedRect(
        content = content
    )
}
