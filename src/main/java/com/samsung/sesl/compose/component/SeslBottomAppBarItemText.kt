/*
 * A clickable, centred text label for a bottom app bar, padded on both sides.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * A text item of a bottom app bar. An empty [contentDescription] leaves the text as the description.
 */
@Composable
fun SeslBottomAppBarItemText(
    modifier: Modifier,
    text: String,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // The padding comes after clickable, so the padded area is tappable too. The semantics block
    // writes a description only for a non-empty string.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .semantics { if (contentDescription.isNotEmpty()) this.contentDescription = contentDescription }
            .padding(horizontal = SeslBottomAppBarDefaults.TextTypeContentSidePadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(text)
    }
}
