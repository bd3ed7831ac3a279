package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi
import com.samsung.sesl.compose.foundation.RecoilType
import com.samsung.sesl.compose.foundation.seslRecoil
import com.samsung.sesl.compose.foundation.ui.shape.SeslSmoothRoundedCorner

@Composable
private fun NewLineButtonSuggestionSnackbar(
    text: @Composable () -> Unit,
    action: @Composable () -> Unit,
    actionTextStyle: TextStyle,
    actionContainerColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(top = 14.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = SeslSuggestionSnackbarDefaults.MESSAGE_HORIZONTAL_PADDING
            ),
            verticalAlignment = Alignment.Top,
        ) {
            text()
        }

        Spacer(modifier = Modifier.requiredHeight(SeslSuggestionSnackbarDefaults.PADDING_MULTILINE_GAP_BETWEEN_MESSAGE_AND_ACTION))

        // The action row is pushed to the end edge; its trailing 12.dp spacer keeps the button off
        // that edge.
        Row(
            modifier = Modifier.align(Alignment.End),
            verticalAlignment = Alignment.Top,
        ) {
            // The action style and colour are provided only around the action, so the message
            // keeps its own style.
            CompositionLocalProvider(
                LocalTextStyle provides actionTextStyle,
                LocalContentColor provides actionContainerColor,
            ) {
                action()
            }
            Spacer(modifier = Modifier.requiredWidth(12.dp))
        }
    }
}

@Composable
private fun OneRowSuggestionSnackbar(
    text: @Composable () -> Unit,
    action: @Composable () -> Unit,
    actionTextStyle: TextStyle,
    actionContainerColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Spacer(modifier = Modifier.requiredWidth(20.dp))
        // In a Row, weighted children are measured after the others, so the spacers and action
        // keep their full widths and the message wraps in what is left.
        Box(modifier = Modifier.weight(1f)) {
            text()
        }
        Spacer(modifier = Modifier.requiredWidth(20.dp))
        CompositionLocalProvider(
            LocalTextStyle provides actionTextStyle,
            LocalContentColor provides actionContainerColor,
        ) {
            action()
        }
        Spacer(modifier = Modifier.requiredWidth(6.dp))
    }
}

/**
 * ### [SeslSuggestionSnackbar] is a popup to show results to some suggestion search
 *
 * This popup is to show suggestions to something you are in search of.
 *
 * @see [SeslSuggestionSnackbarDefaults] defaults.
 * @see [Snackbar] to get a reference.
 *
 * @param snackbarData data that is provided to this snackbar host to show a snackbar
 * @param onAction callback to be invoked when the action is clicked
 * @param modifier modifiers for this Snackbar. You can specify things like:
 *                  - Content padding: [androidx.compose.foundation.layout.padding] or [androidx.compose.foundation.layout.PaddingValues].
 * @param actionOnNewLine whether action is below the text or next to the text
 */
@HighLevelApi
@Composable
fun SeslSuggestionSnackbar(
    snackbarData: SnackbarData,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false
) {
    // The height comes from measuring the message at the snackbar's width, so the fixed size below
    // matches the wrapped line count.
    val height: Dp = seslCalculateSuggestionSnackbarHeight(snackbarData, actionOnNewLine)
    SeslSuggestionSnackbar(
        action = {
            SeslSuggestiveActionButton(
                snackbarData.visuals.actionLabel ?: "Action",
                onAction = onAction
            )
        },
        modifier = modifier.requiredSize(SeslSuggestionSnackbarDefaults.suggestionSnackbarWidthDp(), height),
        actionOnNewLine = actionOnNewLine,
        content = { SeslSuggestiveMessage(text = snackbarData.visuals.message) }
    )
}

/**
 * [SeslSuggestionSnackbar] is a popup to show results to some suggestion search
 *
 * This popup is to show suggestions to something you are in search of.
 *
 * @param action button to be rendered next to the text.
 * @param modifier modifiers for this Snackbar. You can specify things like:
 *                  - Content padding: [androidx.compose.foundation.layout.padding] or [androidx.compose.foundation.layout.PaddingValues].
 * @param actionOnNewLine whether action is below the text or next to the text
 * @param actionContainerColor Color of action content.
 * @param content text to be shown.
 *
 * @see [SeslSuggestiveActionButton] for good example to base your action button off of.
 */
@LowLevelApi
@Composable
fun SeslSuggestionSnackbar(
    action: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    actionContainerColor: Color = SeslSuggestionSnackbarDefaults.actionContentColor,
    content: @Composable () -> Unit
) {
    // Both styles are derived from the surrounding text style before the provider below replaces
    // it; computed inside it, the action style would build on the message style instead.
    val contentStyle = with(SeslSuggestionSnackbarDefaults) { LocalTextStyle.current.seslSuggestionMessageTextStyle() }
    val actionStyle = with(SeslSuggestionSnackbarDefaults) { LocalTextStyle.current.seslSuggestionActionTextStyle() }
    CompositionLocalProvider(LocalTextStyle provides contentStyle) {
        if (actionOnNewLine) {
            NewLineButtonSuggestionSnackbar(
                text = content,
                action = action,
                actionTextStyle = actionStyle,
                actionContainerColor = actionContainerColor,
                modifier = modifier
            )
        } else {
            OneRowSuggestionSnackbar(
                text = content,
                action = action,
                actionTextStyle = actionStyle,
                actionContainerColor = actionContainerColor,
                modifier = modifier
            )
        }
    }
}

/**
 * [SeslSuggestiveActionButton] is a button that is designed to be used in [SeslSuggestionSnackbar]
 *
 * @param text text is action button.
 * @param modifier modifiers for this Button.
 * @param onAction callback that is called when the action is clicked.
 *
 * @see [SeslSuggestionSnackbar] for usage.
 */
@Suppress("SpellCheckingInspection")
@Composable
private fun SeslSuggestiveActionButton(
    text: String,
    onAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // TODO: setting no ripple effect and no color effect upon press! is that alright???
    // No ripple: the recoil modifier is the only press feedback.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // A corner radius of half the button height gives fully rounded ends; the same shape goes
        // to the recoil effect and the Button, so the press feedback follows the outline.
        val shape = SeslSmoothRoundedCorner(SeslSuggestionSnackbarDefaults.ACTION_HEIGHT / 2)
        val recoilModifier = modifier
            .requiredWidth(IntrinsicSize.Min) // this sets minimum width as a little pill shaped button
            .requiredHeight(SeslSuggestionSnackbarDefaults.ACTION_HEIGHT) // expected size for action button
            .seslRecoil(RecoilType.Button, shape)
        // LocalContentColor here is the action colour provided by the snackbar layouts, so that
        // colour becomes the button's fill.
        val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
            containerColor = LocalContentColor.current
        )
        val buttonPaddings = PaddingValues(
            horizontal = SeslSuggestionSnackbarDefaults.ACTION_INNER_PADDING_HORIZONTAL,
            vertical = SeslSuggestionSnackbarDefaults.ACTION_INNER_PADDING_VERTICAL
        )
        Button(
            onClick = onAction,
            modifier = recoilModifier,
            shape = shape,
            colors = buttonColors,
            contentPadding = buttonPaddings
        ) {
            // Font scale is capped at 1.3 while density is kept, so dp sizes stay the same and
            // only sp text stops growing: a system scale of 2.0 renders as 1.3.
            val originalDensity = LocalDensity.current
            CompositionLocalProvider(
                LocalDensity provides Density(
                    originalDensity.density,
                    originalDensity.fontScale.coerceAtMost(1.3f)
                )
            ) {
                // The Button content is a RowScope, so the text is centred vertically within the
                // button's fixed height.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = LocalTextStyle.current
                )
            }
        }
    }
}

/**
 * [SeslSuggestiveMessage] is a function that should be used to specify the text of an suggestive message for [SeslSuggestionSnackbar]
 *
 * @param text message to be represented.
 * @param modifier modifiers for this Text.
 *
 * @see [SeslSuggestionSnackbar] for usage.
 */
@Composable
private fun SeslSuggestiveMessage(
    text: String,
    modifier: Modifier = Modifier
) {
    // The same 1.3 font-scale cap as the action text, so large system font settings cannot outgrow
    // the fixed snackbar height.
    val originalDensity = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(
            originalDensity.density,
            originalDensity.fontScale.coerceAtMost(1.3f)
        )
    ) {
        Text(text, modifier = modifier)
    }
}

/**
 * Calculate's the preferred SuggestionSnackbar height given it's text and whether the action is on a new line or not.
 *
 * @param snackbarData data provided to this snackbar host.
 * @param actionOnNewLine is the action button on a new line or next to the text.
 *
 * @return the preferred Snackbar height.
 */
@Composable
fun seslCalculateSuggestionSnackbarHeight(snackbarData: SnackbarData, actionOnNewLine: Boolean = false): Dp {
    val density = LocalDensity.current
    // The message's width is the snackbar width minus its horizontal padding on both sides, the
    // same padding the new-line layout puts around the message row.
    val messageWidth = SeslSuggestionSnackbarDefaults.suggestionSnackbarWidthDp() - SeslSuggestionSnackbarDefaults.MESSAGE_HORIZONTAL_PADDING * 2

    val messageMeasurer = rememberTextMeasurer()

    val desiredSize = messageMeasurer.measure(
        text = snackbarData.visuals.message,
        style = with(SeslSuggestionSnackbarDefaults) { LocalTextStyle.current.seslSuggestionMessageTextStyle() },
        constraints = Constraints(maxWidth = with(density) { messageWidth.roundToPx() })
    )

    // With the action on its own line, a fixed 66.dp is added to the message height: a 40.dp
    // message gives 106.dp.
    return if (actionOnNewLine) {
        // measured message height plus the fixed space around it and the action row
        66.dp + with(density) { desiredSize.size.height.toDp() }
    } else {
        // With the action beside the message the height is always 44.dp, whatever the message
        // length.
        44.dp
    }
}
