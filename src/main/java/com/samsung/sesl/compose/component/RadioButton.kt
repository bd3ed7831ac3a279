/*
 * Draws a selectable radio control in Compose. The public entry turns a boolean into a
 * ToggleableState and passes it to a private implementation. That implementation adds toggle
 * semantics and an unbounded ripple only when a click handler is given. An enabled control draws
 * itself through an animated modifier that scales and recolors two circles whenever the selection
 * changes. A disabled control instead crossfades between two static drawable frames at reduced
 * opacity.
 */
package com.samsung.sesl.compose.component

import androidx.appcompat.R
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.foundation.theme.SeslTheme

@HighLevelApi
@Composable
fun SeslRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // ToggleableState(selected) maps true to On and false to Off, so Indeterminate never comes
    // through this entry point.
    SeslRadioButtonImpl(
        state = ToggleableState(selected),
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
    )
}

@Composable
private fun SeslRadioButtonImpl(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only the disabled branch paints these. The when below uses the 026 frame for On or
    // Indeterminate and the 000 frame for every other state.
    val checkedImage = painterResource(R.drawable.sesl_btn_radio_to_on_026)
    val uncheckedImage = painterResource(R.drawable.sesl_btn_radio_to_on_000)

    // With a null onClick, no toggle semantics, ripple or size are added, so the control only
    // displays its state. The ripple radius is half the button size, so the unbounded ripple spans
    // exactly the control's width.
    val clickableModifier = if (onClick != null) {
        modifier
            .triStateToggleable(
                state = state,
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false,
                    radius = SeslRadioButtonDefaults.radioButtonSize / 2,
                ),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .size(SeslRadioButtonDefaults.radioButtonSize)
    } else {
        modifier
    }

    // The enabled Box has no content, and everything visible comes from drawBehind in
    // seslRadioButton. requiredSize fixes the draw area, so size.width there equals
    // radioButtonSize.
    if (enabled) {
        Box(
            modifier = clickableModifier
                .requiredSize(SeslRadioButtonDefaults.radioButtonSize)
                .seslRadioButton(checked = state == ToggleableState.On)
        )
    } else {
        // Disabled state shows static images at reduced alpha instead of the animated drawing
        Crossfade(targetState = state, modifier = clickableModifier, label = "", content = { value ->
            Image(
                painter = when (value) {
                    // Indeterminate is shown with the same image as On.
                    ToggleableState.On, ToggleableState.Indeterminate -> {
                        checkedImage
                    }

                    else -> {
                        uncheckedImage
                    }
                },
                contentDescription = "",
                modifier = Modifier.size(SeslRadioButtonDefaults.radioButtonSize),
                alpha = 0.4f,
            )
        })
    }
}

/**
 * composed gives each use site its own set of animated values, all driven by the checked flag. The
 * draw lambda is remembered against those State holders and the primary color. It reads each
 * .value only while drawing, so it picks up the current animation progress at draw time.
 */
fun Modifier.seslRadioButton(checked: Boolean) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "seslRadioButton"
        properties["checked"] = checked
    },
    factory = {
        val primaryColor = SeslTheme.colorScheme.primary
        val inCircleScale = SeslRadioButtonDefaults.InCircle.ScaleTransition.animateScale(
            selected = checked,
        )
        val outCircleColor = SeslRadioButtonDefaults.OutCircle.ColorTransition.animateColor(
            selected = checked,
        )
        val outCircleScale = SeslRadioButtonDefaults.OutCircle.ScaleTransition.animateScale(
            selected = checked
        )
        val thickness = SeslRadioButtonDefaults.OutCircle.StrokeTransition.animateStrokeRatio(
            selected = checked
        )

        this
            .drawBehind(
                remember<DrawScope.() -> Unit>(
                    outCircleScale,
                    outCircleColor,
                    thickness,
                    inCircleScale,
                    primaryColor,
                ) {
                    {
                        // Outer ring radius is 0.28125 of the width, so a 32 px width gives a 9 px
                        // radius. The stroke width is the width times the animated ratio. The
                        // transform scales around the center, and the fixed 0.8 alpha replaces any
                        // alpha in the animated color. The cap and join come from OutCircle
                        // through the with scope.
                        with(SeslRadioButtonDefaults.OutCircle) {
                            withTransform({
                                scale(outCircleScale.value, outCircleScale.value)
                            }) {
                                drawCircle(
                                    color = outCircleColor.value.copy(alpha = 0.8f),
                                    radius = size.width * 0.28125f,
                                    style = Stroke(
                                        width = size.width * thickness.value,
                                        cap = strokeLineCap,
                                        join = strokeLineJoin,
                                    ),
                                )
                            }
                        }
                        // The inner dot is a filled circle of radius 0.15625 of the width, so a 32
                        // px width gives 5 px. It is drawn after the ring so it sits on top. It is
                        // scaled around the center by inCircleScale, so a scale of 0 hides it.
                        with(SeslRadioButtonDefaults.InCircle) {
                            withTransform({
                                scale(inCircleScale.value, inCircleScale.value)
                            }) {
                                drawCircle(
                                    color = primaryColor,
                                    radius = size.width * 0.15625f,
                                )
                            }
                        }
                    }
                }
            )
    }
)
