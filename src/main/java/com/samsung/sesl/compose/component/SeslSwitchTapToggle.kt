/*
 * On tap, requests the opposite of the captured checked value; the tap offset is ignored.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset

private class SeslSwitchTapToggle(
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val checked: Boolean,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onCheckedChange?.invoke(!checked)
    }
}
