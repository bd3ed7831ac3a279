/*
 * Parts of a spinner menu: MenuData entries, one SeslDropDownMenuItem per entry, and the anchor's
 * focus and tap handling. The anchor is focusable through a FocusRequester and toggles expansion
 * on a tap only while enabled. Choosing an item reports its index first and then closes the menu.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.samsung.sesl.compose.pattern.SeslDropDownMenuItem

/**
 * An entry of a spinner menu.
 */
sealed class MenuData {
    /**
     * Carries only the label text, so two entries with the same text are equal as data.
     */
    data class Basic(val text: String) : MenuData()
}

/**
 * One menu item per entry; the selected one is checked, and choosing an item selects it and closes
 * the menu.
 */
@Composable
internal fun SpinnerMenuItems(
    menus: List<MenuData.Basic>,
    modifier: Modifier,
    selectedIdx: Int?,
    onItemSelected: (Int) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
) {
    // The list index is the identity passed to onItemSelected and compared with selectedIdx. A
    // null or out-of-range selectedIdx checks no item, and entries with duplicate text stay
    // distinct by index.
    menus.forEachIndexed { index, menu ->
        SeslDropDownMenuItem(
            text = menu.text,
            checked = index == selectedIdx,
            onClick = {
                onItemSelected(index)
                onExpandedChange(false)
            },
            modifier = modifier.dropDownMenuItem(index, menus),
        )
    }
}

/**
 * Makes the anchor focusable through [focusRequester] and, while [enabled], toggles [expanded] on a
 * tap.
 */
@Composable
internal fun Modifier.menuAnchorModifier(
    expanded: Boolean,
    enabled: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    menuAnchorInteractionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
): Modifier = this
    .focusRequester(focusRequester)
    .focusable(enabled, menuAnchorInteractionSource)
    .then(if (enabled) Modifier.expandable(expanded, onExpandedChange = { onExpandedChange(!expanded) }) else Modifier)

/**
 * Waits for a press and its release; a release that is not cancelled calls [onExpandedChange]. The
 * initial pass sees the pointer before the anchor's children do.
 */
internal suspend fun AwaitPointerEventScope.awaitExpandableGesture(onExpandedChange: () -> Unit) {
    awaitFirstDown(pass = PointerEventPass.Initial)
    // Returns null when the pointer is cancelled, consumed or moves out of bounds, so dragging off
    // the anchor does not toggle it.
    val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
    if (up != null) onExpandedChange()
}
