/*
 * A rounded Material 3 button with fixed corners and side padding. The text overload wraps its
 * string in Text and forwards to the content overload. The content overload draws a Material
 * Button, overrides its content color with the one SeslButtonColors picks for the enabled flag,
 * and caps the font scale seen by the content.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.component.annotations.LowLevelApi

/**
 * Given to RoundedCornerShape as an absolute size, so the corners stay 20 dp whatever the button's
 * height.
 */
private val ButtonCornerRadius = 20.dp

/**
 * Only horizontal padding is set; top and bottom are zero, so the height comes from Button's own
 * minimum size and the content.
 */
private val ButtonSidePadding = 16.dp

/**
 * onClick is not the last parameter, so it has to be passed by name or position rather than as a
 * trailing lambda.
 */
@HighLevelApi
@Composable
public fun SeslButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonColors: SeslButtonColors = SeslButtonDefaults.buttonColors(),
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The text overload takes the same color and font-scale cap as custom content.
    SeslButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        buttonColors = buttonColors,
        interactionSource = interactionSource
    ) {
        Text(text)
    }
}

/**
 * content is the trailing lambda here, and both the color and the density it sees come from the
 * providers below.
 */
@LowLevelApi
@Composable
public fun SeslButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonColors: SeslButtonColors = SeslButtonDefaults.buttonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // The Button below follows enabled, so onClick does not fire when enabled is false. The flag
    // also picks the content color.
    val contentColor by buttonColors.contentColor(enabled)

    // The underlying button follows the enabled state; the content color reflects it as well.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(ButtonCornerRadius),
        contentPadding = PaddingValues(
            start = ButtonSidePadding,
            top = 0.dp,
            end = ButtonSidePadding,
            bottom = 0.dp
        ),
        interactionSource = interactionSource
    ) {
        // This is provided inside Button's content, so it overrides the content color Button sets
        // from its own colors.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // Limit the font scale of the content to at most 1.3.
            val density = LocalDensity.current
            // Only fontScale changes, so dp sizes stay the same. Sp text is capped: a fontScale of
            // 2.0 becomes 1.3, while 0.85 stays 0.85.
            CompositionLocalProvider(
                LocalDensity provides Density(
                    density = density.density,
                    fontScale = density.fontScale.coerceAtMost(1.3f)
                )
            ) {
                // Text takes LocalContentColor when no color is given, so plain Text here shows
                // the enabled or disabled color.
                content()
            }
        }
    }
}
