/*
 * Draws a menu label on one line with 10 dp of side padding, ending overflowing text with an
 * ellipsis so long labels keep the menu row height fixed.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemText(text: String) {
    Text(
        text,
        modifier = Modifier.padding(horizontal = 10.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
