/*
 * Builds drop-down menu rows in three layers. The two string-based overloads pass their arguments
 * down: the first fixes checked to false, and the second turns the string into a styled text slot
 * plus a check-icon slot. The slot-based overload places both slots into SeslListItem and gives
 * the row its click handling, minimum width and recoil feedback. The checked flag is the only
 * state the layers share; it sets the label's color and weight, and whether the check icon is
 * composed at all.
 */
package com.samsung.sesl.compose.pattern

import androidx.appcompat.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi
import com.samsung.sesl.compose.foundation.seslRecoil
import com.samsung.sesl.compose.foundation.theme.SeslTheme

@HighLevelApi
@Composable
public fun SeslDropDownMenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Fixing checked to false keeps the label at weight 400 with the ambient color, and the check
    // icon is never composed.
    SeslDropDownMenuItem(
        text = text,
        checked = false,
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
    )
}


@HighLevelApi
@Composable
public fun SeslDropDownMenuItem(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The `it` passed to the text slot is the Modifier the slot-based overload supplies, which is
    // a plain Modifier.
    SeslDropDownMenuItem(
        text = {
            SeslSpinnerMenuItemText(
                text = text,
                checked = checked,
                modifier = it,
            )
        },
        icon = {
            SeslSpinnerMenuItemCheckIcon()
        },
        checked = checked,
        modifier = modifier,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}


@LowLevelApi
@Composable
public fun SeslDropDownMenuItem(
    text: @Composable (Modifier) -> Unit,
    icon: @Composable (Modifier) -> Unit,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // indication = null turns off the default click ripple, so the press effect added here comes
    // from seslRecoil. The caller's modifier is chained last, after the click handling, the 168 dp
    // minimum width and the recoil.
    SeslListItem(
        text = { text(Modifier) },
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() },
            )
            .widthIn(min = 168.dp)
            .seslRecoil(feedbackShape = RectangleShape)
            .then(modifier),
        action = {
            if (checked) {
                // The action Row is composed only when checked is true. It puts a fixed 16 dp gap
                // before the icon and aligns both to the top.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(
                        modifier = Modifier.requiredWidth(
                            16.dp,
                        ),
                    )
                    // The icon gets a bare Modifier, so any modifier parameter the slot declares
                    // stays at its default.
                    icon(Modifier)
                }
            }
        },
    )
}


@LowLevelApi
@Composable
internal fun SeslSpinnerMenuItemCheckIcon(modifier: Modifier = Modifier) {
    // contentDescription is null, so accessibility services skip the image. It is tinted with the
    // theme's primary color, the same color a checked label uses.
    Image(
        painter = painterResource(R.drawable.sesl_spinner_icon_check),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(
            color = SeslTheme.colorScheme.primary,
        ),
    )
}


@LowLevelApi
@Composable
private fun SeslSpinnerMenuItemText(text: String, checked: Boolean, modifier: Modifier = Modifier) {
    // With Color.Unspecified, Text takes the color from the ambient content color instead.
    val color = if (checked) SeslTheme.colorScheme.primary else Color.Unspecified
    val font = FontFamily(
        Font(DeviceFontFamilyName("sec")),
    )
    // Checked labels use weight 600 and unchecked labels use 400.
    val fontWeight = FontWeight(
        if (checked) 600 else 400,
    )

    // maxLines = 1 keeps every label on one line at 16 sp.
    Text(
        text = text,
        modifier = modifier,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = 16.sp,
            fontWeight = fontWeight,
            fontFamily = font,
        ),
    )
}
