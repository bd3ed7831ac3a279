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
        // The default delegates to SeslDropDownMenu with the expanded flag, dismiss callback and
        // content.
        SeslDropDownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            content = content
        )
    }
}
