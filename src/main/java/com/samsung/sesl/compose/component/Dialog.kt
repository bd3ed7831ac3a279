/*
 * Builds alert dialogs and choice rows for dialogs in Compose. The parameterised SeslAlertDialog
 * fills the slot-based overload with SeslAlertDialogContent. That overload opens a platform
 * Dialog, copying each field of SeslDialogProperties into DialogProperties, and wraps the body in
 * a full-width Box tagged with a pane title. SeslAlertDialogContent stacks an optional title,
 * custom content and an optional message above a button bar placed by SeslAlertDialogFlowRow, and
 * draws a drawable taken from the context behind them. The choice-item composables build
 * selectable rows whose selection state is held by the caller and only reported back through
 * callbacks.
 */
package com.samsung.sesl.compose.component

import android.graphics.Rect
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi

/**
 * The Alert Dialog provides a solution for critical and non-critical notifications that grab
 * users’ attention in order to help them make a decision or acknowledge information.
 *
 * @param modifier Modifier to be applied to the layout of the dialog.
 * @param onDismissRequest Executes when the user tries to dismiss the Dialog by clicking outside
 *   or pressing the back button.
 * @param confirmButton Button which confirms the dialog.
 * @param dismissButton Button which dismisses the dialog.
 * @param neutralButton Button which does neither a dismiss action nor a confirm action.
 * @param title Title of the dialog.
 * @param text Additional message of dialog.
 * @param content Content placed in the AlertDialog body.
 * @param properties Defines the dialog-related configuration.
 */
@Composable
fun SeslAlertDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    confirmButton: (@Composable () -> Unit)? = null,
    dismissButton: (@Composable () -> Unit)? = null,
    neutralButton: (@Composable () -> Unit)? = null,
    title: String? = null,
    text: String? = null,
    content: (@Composable () -> Unit)? = null,
    properties: SeslDialogProperties = SeslDialogProperties(),
) {
    // Button slots are emitted in the order neutral, dismiss, confirm, and the flow row places
    // them first to last, so confirm ends up on the end side. A null slot emits nothing and leaves
    // no gap.
    SeslAlertDialog(onDismissRequest = onDismissRequest, modifier = modifier, properties = properties) {
        SeslAlertDialogContent(
            buttons = {
                neutralButton?.invoke()
                dismissButton?.invoke()
                confirmButton?.invoke()
            },
            title = title,
            message = text,
            content = content
        )
    }
}

@LowLevelApi
@Composable
fun SeslDialog(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    TODO("Not Implemented")
}

/**
 * Wrapper for custom content of dialog
 *
 * @param onDismissRequest Executes when the user tries to dismiss the Dialog by clicking outside
 *   or pressing the back button.
 * @param properties Defines the dialog-related configuration.
 * @param content Content of custom dialog view.
 */
@Composable
fun SeslAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: SeslDialogProperties = SeslDialogProperties(),
    content: @Composable () -> Unit,
) = Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = properties.usePlatformDefaultWidth,
            decorFitsSystemWindows = properties.decorFitsSystemWindows
        ),
) {
    // With fillMaxWidth the Box's minimum width equals its maximum, and propagateMinConstraints
    // passes that minimum to the content, so the content is measured full width. The pane title
    // lets accessibility services announce the window as a pane.
    Box(
        modifier = modifier.fillMaxWidth().then(Modifier.semantics { paneTitle = "Dialog" }),
        propagateMinConstraints = true
    ) { content() }
}

@Composable
fun SeslAlertDialogButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The height is fixed at 36dp whatever the text size. RoundedCornerShape(50) is a percentage,
    // which gives pill-shaped ends, and clip comes before clickable so the ripple stays inside
    // that shape.
    Box(
        modifier.requiredHeight(36.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(),
                onClick = onClick,
            )
    ) { Text(text, modifier = Modifier.align(Alignment.Center)) }
}

@Composable
fun SeslAlertDialogFlowRow(
    content: @Composable () -> Unit
) {
    // Only the start and end dialog padding are used here, resolved against the layout direction
    // so start becomes the right side in RTL. Vertical spacing comes from buttonBarBottomPadding
    // instead.
    val dialogPadding = SeslAlertDialogDefaults.dialogPaddingValue
    val paddingStart = dialogPadding.calculateStartPadding(LocalLayoutDirection.current)
    val paddingEnd = dialogPadding.calculateEndPadding(LocalLayoutDirection.current)

    Layout(
        content = content,
        modifier = Modifier.padding(
            start = paddingStart, end = paddingEnd,
            bottom = SeslAlertDialogDefaults.buttonBarBottomPadding
        )
    ) { measurables, constraints ->
        // Children go left to right and wrap onto a new row when they no longer fit
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        // Rows are filled greedily: a child opens a new row when the running width plus its own
        // width would pass maxWidth. For example, with maxWidth 300 and widths 120, 120, 100, the
        // first two share row one (240), then 340 > 300 sends the third to row two. Every row
        // holds at least one child, which keeps the maxOf calls below from failing.
        val rows = mutableListOf<MutableList<Placeable>>()
        var rowWidth = 0
        placeables.forEach { placeable ->
            if (rows.isEmpty() || rowWidth + placeable.width > constraints.maxWidth) {
                rows.add(mutableListOf())
                rowWidth = 0
            }
            rows.last().add(placeable)
            rowWidth += placeable.width
        }
        // The width is the widest row's summed child widths, or 0 with no children, and the height
        // is the sum of each row's tallest child. Tracing the example above with heights of 36
        // gives 240 by 72, which is then clamped into the incoming constraints.
        val width = rows.maxOfOrNull { row -> row.sumOf { it.width } } ?: 0
        val height = rows.sumOf { row -> row.maxOf { it.height } }
        layout(
            width.coerceIn(constraints.minWidth, constraints.maxWidth),
            height.coerceIn(constraints.minHeight, constraints.maxHeight)
        ) {
            // placeRelative mirrors x in right-to-left layouts, so there the rows fill from the
            // end side. Each row starts at the previous row's y plus that row's tallest child.
            var y = 0
            rows.forEach { row ->
                var x = 0
                row.forEach { placeable ->
                    placeable.placeRelative(x, y)
                    x += placeable.width
                }
                y += row.maxOf { it.height }
            }
        }
    }
}

@Composable
fun SeslAlertDialogContent(
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // The background drawable comes from Images built with the current context. The draw lambda
    // below resizes it and paints it.
    val drawable = SeslAlertDialogDefaults.Images(LocalContext.current).background
    val dialogPadding = SeslAlertDialogDefaults.dialogPaddingValue
    val paddingStart = dialogPadding.calculateStartPadding(LocalLayoutDirection.current)
    val paddingTop = dialogPadding.calculateTopPadding()
    val paddingEnd = dialogPadding.calculateEndPadding(LocalLayoutDirection.current)
    val titleBottomPadding = SeslAlertDialogDefaults.dialogTitleBottomPadding

    // drawBehind paints the drawable under the Column and sets its bounds to the Box's full size
    // on every draw, so the background follows whatever size the content produces.
    Box(modifier.drawBehind {
        drawable.setBounds(Rect(0, 0, size.width.toInt(), size.height.toInt()))
        drawable.draw(drawContext.canvas.nativeCanvas)
    })
    {
        // The Column is inset on every side by the background insets, and at the top also by the
        // dialog's top padding. Horizontal dialog padding is added per child (title, message,
        // button bar), so custom content does not get it and spans the full inset width.
        Column(
            modifier = Modifier.padding(
                start = SeslAlertDialogDefaults.backgroundHorizontalInsets,
                top = paddingTop + SeslAlertDialogDefaults.BackgroundVerticalInsets,
                end = SeslAlertDialogDefaults.backgroundHorizontalInsets,
                bottom = SeslAlertDialogDefaults.BackgroundVerticalInsets
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // Children are stacked as title, custom content, message, buttons, so custom content
            // sits above the message, not below it.
            if (title != null)
            {
                ProvideTextStyle(SeslAlertDialogDefaults.titleTextStyle) {
                    Box(
                        modifier = Modifier.padding(
                            start = paddingStart, end = paddingEnd, bottom = titleBottomPadding
                        ).align(Alignment.Start)
                    ) {
                        Text(text = title)
                    }
                }
            }
            if (content != null) content()
            if (message != null)
            {
                ProvideTextStyle(SeslAlertDialogDefaults.messageTextStyle) {
                    // weight(1f, fill = false) measures the message after the unweighted children
                    // and caps it at the height left over, without stretching it. When the dialog
                    // is height-limited, the message is the part that shrinks.
                    Box(
                        modifier = Modifier.weight(1f, fill = false).padding(
                            start = paddingStart, end = paddingEnd,
                            bottom = SeslAlertDialogDefaults.messageBottomPadding
                        ).align(Alignment.Start)
                    ) {
                        Text(text = message)
                    }
                }
            }
            // The button bar is aligned to the column's end, so rows narrower than the column hug
            // the end side. The button text style applies to every button slot.
            Box(modifier = Modifier.align(Alignment.End)) {
                ProvideTextStyle(SeslAlertDialogDefaults.buttonTextStyle) { SeslAlertDialogFlowRow(buttons) }
            }
        }
    }
}

/**
 * Shared row used by SingleChoiceItem and MultiChoiceItem. The whole row is one selectable target
 * that calls onSelectedChange with the inverse of selected. The toggle is drawn at the start,
 * followed by a gap and a label that takes the remaining width.
 */
@LowLevelApi
@Composable
private fun ChoiceItem(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    toggle: @Composable () -> Unit
) {
    // The same value serves as both the vertical padding and the gap between the toggle and the
    // text.
    val padding = 8
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onSelectedChange(!selected) },
                enabled = enabled
            )
            .padding(vertical = padding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        toggle()
        Spacer(Modifier.requiredWidth(padding.dp))
        Text(text = text, modifier = Modifier.weight(1f))
    }
}

@HighLevelApi
@Composable
fun SingleChoiceItem(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The radio button's own click also reports !selected, so tapping the radio or the row gives
    // the same call. A selected item therefore reports false, and the caller decides whether a
    // single-choice group may end up with nothing selected.
    ChoiceItem(
        selected = selected,
        onSelectedChange = onSelectedChange,
        text = text,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        toggle = { SeslRadioButton(selected = selected, onClick = { onSelectedChange(!selected) }, enabled = enabled) }
    )
}

@HighLevelApi
@Composable
fun MultiChoiceItem(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The checkbox callback ignores the value it receives and reports !selected, matching the
    // row's click so both targets toggle the same way.
    ChoiceItem(
        selected = selected,
        onSelectedChange = onSelectedChange,
        text = text,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        toggle = { SeslCheckbox(checked = selected, onCheckedChange = { onSelectedChange(!selected) }, enabled = enabled) }
    )
}

/**
 * Renders one row per option. A row shows as selected only when its index equals selectedIdx, so
 * an out-of-range value such as -1 selects none. A tap reports the index even if it is already
 * selected, and nothing changes on screen until the caller updates selectedIdx.
 */
@Composable
fun SingleChoiceItems(
    selectedIdx: Int,
    onItemSelected: (Int) -> Unit,
    radioOptions: List<String>,
    modifier: Modifier=Modifier,
)
{
    Column(modifier=modifier,
        verticalArrangement= Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start)
    {
        val padding=8
        // Each iteration's remember gives its row its own interaction source, matched by position
        // in the loop.
        radioOptions.forEachIndexed { index, text ->
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(selected = (index == selectedIdx),
                        interactionSource = interactionSource, indication = LocalIndication.current,
                        onClick = {onItemSelected(index)}).padding(vertical = padding.dp),
                verticalAlignment = Alignment.CenterVertically)
            {
                // The radio button and the row share one onClick, so tapping either selects this
                // index.
                RadioButton(selected = (index == selectedIdx), onClick = {onItemSelected(index)})
                Text(text = text, modifier=Modifier.padding(start=padding.dp) )
            }
        }
    }
}
