/*
 * Draws a checkbox in two ways. SeslCheckbox turns a Boolean and an optional callback into a
 * ToggleableState and a click lambda, then hands both to SeslCheckboxImpl. When enabled, the impl
 * draws an empty Box, and its whole look comes from seslCheckboxTransition: a ring in
 * controlNormal plus two check paths whose shape, alpha and overall scale animate through the
 * SeslCheckboxDefaults transitions. When disabled, it crossfades between two static vector images
 * at reduced alpha. The toggle semantics, ripple and size are added only when a click lambda
 * exists.
 */
package com.samsung.sesl.compose.component

import androidx.appcompat.R
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.vector.toPath
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import com.samsung.sesl.compose.component.annotations.HighLevelApi
import com.samsung.sesl.compose.foundation.theme.SeslTheme

/**
 * A checkbox that animates between its unchecked and checked states.
 *
 * When disabled, a static image of the current state is shown at reduced opacity.
 *
 * @param checked boolean indicating if the checkbox is checked.
 * @param onCheckedChange called with the new checked value when the checkbox is clicked; if `null`, the checkbox
 * is not clickable.
 * @param modifier Modifier to be applied on the layout corresponding to the checkbox.
 * @param enabled Controls the enabled state of the checkbox. When `false`, this checkbox will not be interactive and
 * will appear disabled to accessibility services.
 * @param interactionSource the [MutableInteractionSource] for the interactions of this checkbox.
 */
@HighLevelApi
@Composable
fun SeslCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // True maps to On and false to Off, so this path never produces Indeterminate.
    val state: ToggleableState = ToggleableState(checked)
    // The lambda captures checked from this composition, so it always reports the opposite of the
    // value shown. If the parent never updates checked, every click reports the same value.
    val onClick: (() -> Unit)? =
        if (onCheckedChange != null) {
            { onCheckedChange(!checked) }
        } else {
            null
        }

    SeslCheckboxImpl(state, onClick, modifier, enabled, interactionSource)

}

/**
 * Takes a ToggleableState so Indeterminate can be drawn, although SeslCheckbox passes only On or
 * Off. enabled chooses between the animated drawing and the static images.
 */
@Composable
private fun SeslCheckboxImpl(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // With no click handler the modifier is used as is: no toggle semantics, no ripple and no size
    // from this step.
    val toggleableModifier =
        if (onClick != null) {
            // Read once so that size() and the ripple radius use the same value.
            val checkboxSize: Dp = SeslCheckboxDefaults.checkboxSize
            // The unbounded ripple uses half the checkbox size as its radius, so it covers a
            // circle as wide as the checkbox.
            modifier
                .triStateToggleable(
                    state = state,
                    onClick = onClick,
                    interactionSource = interactionSource,
                    enabled = enabled,
                    role = Role.Checkbox,
                    indication =
                    ripple(
                        bounded = false, radius = checkboxSize / 2, color = Color.Unspecified),
                )
                .size(checkboxSize)
        } else {
            modifier
        }
    // Only the enabled branch animates; while disabled, a state change shows as a crossfade
    // between two fixed images.
    if (enabled) {
        // The Box has no content; its ring and checks come from drawBehind in
        // seslCheckboxTransition. The size is applied again here so it holds even when
        // toggleableModifier added none. Only On counts as checked, so Indeterminate draws like
        // Off in this branch.
        Box(
            modifier =
            toggleableModifier
                .size(SeslCheckboxDefaults.checkboxSize)
                .seslCheckboxTransition(state == ToggleableState.On)
        )
    } else {
        /** Image source for On or Indeterminate state. */
        val checkedImagePainter: VectorPainter =
            rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.sesl_btn_check_to_on_026))
        /** Image source for Off state. */
        val uncheckedImagePainter: VectorPainter =
            rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.sesl_btn_check_to_on_000))
        // Keyed on state, so a state change while disabled fades between the two static images.
        Crossfade(targetState = state, modifier = toggleableModifier, label = "") { checkboxState: ToggleableState ->
            val image: Painter =
                when (checkboxState) {
                    // Indeterminate shares the checked image.
                    ToggleableState.On, ToggleableState.Indeterminate -> {
                        checkedImagePainter
                    }

                    ToggleableState.Off -> {
                        uncheckedImagePainter
                    }
                }
            // The 0.4 alpha gives the disabled look.
            Image(
                painter = image,
                contentDescription = "",
                modifier =
                Modifier
                    .size(SeslCheckboxDefaults.checkboxSize)
                    .alpha(0.4F)
            )
        }
    }
}

/**
 * Built with composed so each use site remembers its own animation state and reads the current
 * theme.
 */
fun Modifier.seslCheckboxTransition(
    checked: Boolean
): Modifier = composed(
    inspectorInfo =
    debugInspectorInfo {
        // Shown only in the layout inspector; debugInspectorInfo records nothing unless inspector
        // info is enabled.
        name = "seslCheckbox"
        properties["checked"] = checked
    }
) {
    // The theme is read inside composed, so a theme change recomposes this modifier with the new
    // ring and check colors.
    val seslColors = SeslTheme.colorScheme
    val primaryColor: Color = seslColors.primary
    val controlNormalColor: Color = seslColors.controlNormal

    // Create animated scale, right check properties, left check properties
    val scale = SeslCheckboxDefaults.Common.ScaleTransition.animateScale(checked = checked)
    // Every animation is keyed on the same checked flag, so they all start together when it flips.
    // The path and alpha values are read inside drawBehind, so their frames only redraw, while
    // scale.value is read during composition.
    val animatedRightPath =
        SeslCheckboxDefaults.RightCheck.PathDataTransition.animatePathData(checked = checked)
    // The alpha is applied to primaryColor at draw time, so a check is still built and drawn even
    // when it is fully transparent.
    val rightFillAlpha =
        SeslCheckboxDefaults.RightCheck.AlphaTransition.animateAlpha(checked = checked)
    val animatedLeftPath =
        SeslCheckboxDefaults.LeftCheck.PathDataTransition.animatePathData(checked = checked)
    val leftFillAlpha =
        SeslCheckboxDefaults.LeftCheck.AlphaTransition.animateAlpha(checked = checked)

    // Scale is applied before drawBehind, so the ring and both checks scale together.
    this
        .scale(scale.value)
        .drawBehind {
            // Ring geometry is relative to width. For example, at 32 px the radius is 9 px and the
            // stroke is 1.5 px, and at 64 px they are 18 px and 3 px.
            val circleRadius = 9f / 32 * this.size.width
            val ringStrokeWidth = 1.5f / 32 * this.size.width
            val ringStrokeCap = SeslCheckboxDefaults.OutCircle.strokeLineCap
            val ringStrokeJoin = SeslCheckboxDefaults.OutCircle.strokeLineJoin

            // The ring alpha is 0.8 times the theme color's own alpha. For example, an opaque
            // controlNormal gives 0.8.
            drawCircle(
                color = controlNormalColor.copy(alpha = controlNormalColor.alpha * 0.8f),
                radius = circleRadius,
                style = Stroke(
                    width = ringStrokeWidth,
                    cap = ringStrokeCap,
                    join = ringStrokeJoin
                )
            )

            // Draw right check
            val rightPath = animatedRightPath.value.toPath()
            // Scaling by width and height maps path coordinates in 0..1 onto the drawing box.
            rightPath.transform(Matrix().apply {
                // Scaling is non-uniform when the box is not square. In a 40 x 32 px box the check
                // spans 40 px across and 32 px down, while the ring radius follows the width only.
                scale(size.width, size.height)
            })

            // Drawn after the ring so the check marks paint over it.
            drawPath(
                path = rightPath,
                color = primaryColor.copy(alpha = rightFillAlpha.value)
            )

            // Draw left check
            val leftPath = animatedLeftPath.value.toPath()
            // Uses the same mapping from 0..1 to pixels as the right check, so both checks share
            // one coordinate space.
            leftPath.transform(Matrix().apply {
                scale(size.width, size.height)
            })

            // Drawn last, so wherever the left check overlaps the right one, it paints on top.
            drawPath(
                path = leftPath,
                color = primaryColor.copy(alpha = leftFillAlpha.value)
            )
        }
}
