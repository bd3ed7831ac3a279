package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * menuAnchor must be supplied by the implementer. SeslSpinnerDropdownMenu has a default that
 * implementers may override.
 */
interface SeslSpinnerDropdownMenuBoxScope {
    fun Modifier.menuAnchor(): Modifier

    @Composable
    fun SeslSpinnerDropdownMenu(
        expanded: Boolean,
        onDismissRequest: () -> Unit,
        modifier: Modifier,
        content: @Composable () -> Unit,
    ) {
        // The default shows SeslDropDownMenu's popup and content with the expanded flag, dismiss
        // callback, modifier and content.
        SeslDropdownPopup(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
        ) {
            SeslDropdownContent(modifier = modifier) { content() }
        }
    }
}
