/*
 * Builds a dropdown spinner that shows the current selection, or a hint, with a trailing icon, and
 * opens a menu of items beneath it. SeslSpinner hands everything to SeslSpinnerDropdownMenuBox,
 * whose scope supplies menuAnchor to tie the anchor row to the expanded flag and to a focus
 * requester the box shares with it. The caller owns the expanded state: opening, closing and
 * dismissal only call onExpandedChange, and the box just reads expanded. Modifier.expandable adds
 * pointer gesture handling and accessibility state and click actions for toggling.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.R
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.component.annotations.HighLevelApi

/**
 * Supplies contentColor to content through LocalContentColor, so children that read that local
 * take this color.
 */
@Composable
internal fun Decoration(
    contentColor: Color,
    content: @Composable () -> Unit
) =
    CompositionLocalProvider(LocalContentColor provides contentColor, content = content)


@HighLevelApi
@Composable
fun SeslSpinner(
    menus: List<MenuData.Basic>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: SeslSpinnerColors = SeslSpinnerDropdownMenuDefaults.colors(LocalContext.current),
    enabled: Boolean = true,
    selectedIdx: Int? = null,
    onItemSelected: (Int) -> Unit,
    hint: String = ""
) {
    SeslSpinnerDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { onExpandedChange(it) },
        modifier = modifier,
        enable = enabled
    ) {
        // A null selectedIdx shows the hint. A non-null value must be a valid index into menus, or
        // the lookup throws; for example, with three menus, 1 shows menus[1].text.
        val selectedText = selectedIdx?.run { menus[selectedIdx].text } ?: hint
        SeslSpinnerText(
            text = selectedText,
            modifier = Modifier.menuAnchor(),
            enabled = enabled,
            color = colors
        )
        // Dismissal only reports false. The menu closes when the caller passes expanded = false
        // back in.
        SeslSpinnerDropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpandedChange(false) },
            modifier = Modifier
        ) {
            SpinnerMenuItems(menus, modifier, selectedIdx, onItemSelected, onExpandedChange)
        }
    }
}

@Composable
fun SeslSpinnerDropdownMenuBox(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    content: @Composable SeslSpinnerDropdownMenuBoxScope.() -> Unit
) {
    // Remembered across recompositions, so the anchor modifier and the SideEffect below refer to
    // the same requester.
    val focusRequester = remember { FocusRequester() }
    // The scope is rebuilt when expanded or onExpandedChange changes, so menuAnchor captures their
    // current values.
    val scope =
        remember(expanded, onExpandedChange) {
                object : SeslSpinnerDropdownMenuBoxScope {
                    /**
                     * composed lets the remember inside run for each anchored element, so each
                     * anchor keeps its own interaction source.
                     */
                    override fun Modifier.menuAnchor(): Modifier = composed(
                        inspectorInfo = debugInspectorInfo { name = "menuAnchor" }
                    ) {
                        run {
                            menuAnchorModifier(
                                expanded = expanded,
                                enabled = enable,
                                onExpandedChange = onExpandedChange,
                                menuAnchorInteractionSource = remember { MutableInteractionSource() },
                                focusRequester = focusRequester
                            )
                        }
                    }
                }
            }

    // The Surface gets a no-op onClick and follows the enabled flag, while opening and closing are
    // handled by the anchor modifier.
    Surface(
        enabled = enable,
        shape = RoundedCornerShape(22.dp),
        color = Color.Transparent,
        onClick = {}
    ) {
        Box(
            modifier = modifier
        ) {
            content(scope)
        }
    }
    // Move focus to the anchor while the menu is open
    SideEffect {
        // SideEffect runs after every successful composition, so focus is requested again each
        // time while expanded. This expects content to have applied menuAnchor, which attaches
        // focusRequester.
        if (expanded) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun SeslSpinnerText(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    style: TextStyle = LocalTextStyle.current,
    color: SeslSpinnerColors = SeslSpinnerDropdownMenuDefaults.colors(LocalContext.current),
) {
    // The caller's modifier comes first, so menuAnchor wraps the whole row, which is at least 48dp
    // tall and padded 24dp at the start and 14dp at the end.
    val rowModifier = modifier
        .heightIn(min = 48.dp)
        .padding(start = 24.dp, end = 14.dp)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colors are resolved for the enabled state, and .value reads the returned State.
        val textColor = color.textColor(enabled).value
        val trailingIconColor = color.trailingIconColor(enabled).value

        Text(
            text = text,
            modifier = Modifier.padding(end = 6.dp),
            color = textColor,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            style = style
        )

        // The trailing icon follows the text, with the text's 6dp end padding as the gap.
        SeslSpinnerTextDefaults.DecorationBox(
            trailingIcon = { SeslSpinnerDropdownMenuDefaults.TrailingIcon() },
            iconColor = trailingIconColor
        )
    }
}


@Composable
internal fun Modifier.expandable(
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    menuDescription: String = "Dropdown menu",
    expandedDescription : String = stringResource(R.string.m3c_dropdown_menu_expanded),
    collapsedDescription : String = stringResource(R.string.m3c_dropdown_menu_collapsed)

): Modifier {
    return this
        .pointerInput(Unit) {
            // awaitEachGesture loops, and each gesture is passed to awaitExpandableGesture, which
            // may call onExpandedChange.
            awaitEachGesture { awaitExpandableGesture(onExpandedChange) }
        }
        .semantics {
            // For example, expanded = true reports expandedDescription to accessibility services.
            stateDescription = if (expanded) expandedDescription else collapsedDescription
            contentDescription = menuDescription
            // The accessibility click toggles through the same callback and returns true to mark
            // the action as handled.
            onClick { onExpandedChange(); true }
        }


}
