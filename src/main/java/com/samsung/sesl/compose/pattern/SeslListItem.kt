/*
 * Builds one vertically centred row: the weighted box around the text is measured after the
 * action, so the action keeps its own width and stays at the row's end.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A list row: [text] takes the width that [action] leaves at the end.
 */
@Composable
internal fun SeslListItem(
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: @Composable () -> Unit = {},
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f)) { text() }
        action()
    }
}
