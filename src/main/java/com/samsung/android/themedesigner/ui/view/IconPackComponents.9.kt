package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.ComposeUtil
import app.compose.ComposeUtil.dpToSp
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams

/**
 * Slider edits stay local while dragging, and `updated` receives a copy of `params` with one field
 * replaced. Color picks go through `updated` too, except the icon color, which goes through
 * `setIconColor`.
 */
@Composable
internal fun GradientUI(
    params: ShaderParams.GradientParams,
    iconColor: Color? = null,
    updated: (ShaderParams.GradientParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {},
) {
    // Seeded only on first composition, since `remember` has no key, so a later `params` with
    // different values does not move these sliders.
    var gradientAngleValue by remember { mutableStateOf(params.gradientAngle) }
    var shadowStrengthValue by remember { mutableStateOf(params.shadowStrength) }
    var emboStrengthValue by remember { mutableStateOf(params.emboStrength) }
    var sobelStrideValue by remember { mutableStateOf(params.sobelStride) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                color = colorResource(R.color.onColorPrimary),
                modifier = Modifier.width(110.dp),
                text = "${stringResource(R.string.angle)}: ${gradientAngleValue.toInt()}°"
            )
            // `updated` fires only when the drag ends, so callers see one change per gesture
            // instead of one per frame.
            Slider(
                value = gradientAngleValue,
                onValueChange = { gradientAngleValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                valueRange = -180f..180f,
                steps = 360,
                onValueChangeFinished = { updated(params.copy(gradientAngle = gradientAngleValue)) },
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.shadow_strength)}: ${(shadowStrengthValue * 100).toInt()}%"
            )
            Slider(
                value = shadowStrengthValue,
                onValueChange = { shadowStrengthValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(shadowStrength = shadowStrengthValue)) },
                valueRange = 0f..1f,
                steps = 100,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.embo_strength)}: ${(emboStrengthValue * 100).toInt()}%"
            )
            Slider(
                value = emboStrengthValue,
                onValueChange = { emboStrengthValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(emboStrength = emboStrengthValue)) },
                valueRange = 0f..1f,
                steps = 100,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                fontSize = dpToSp(12),
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                text = "${stringResource(R.string.sobel_stride)}: ${sobelStrideValue.toInt()}"
            )
            Slider(
                value = sobelStrideValue,
                onValueChange = { sobelStrideValue = it },
                modifier = Modifier.weight(1f).height(24.dp),
                onValueChangeFinished = { updated(params.copy(sobelStride = sobelStrideValue)) },
                valueRange = 1f..20f,
                steps = 19,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                )
            )
        }
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                var showPicker by remember { mutableStateOf(false) }

                // A tap clears the icon color to null and a long press opens the picker, so there
                // is no separate reset control.
                ComposeUtil.ColorChip(
                    text = stringResource(R.string.icon_color),
                    color = iconColor,
                    onClick = {
                        showPicker = true
                    },
                    onClear = {
                        setIconColor(null)
                    }
                )
                if (showPicker) {
                    ComposeUtil.ColorPickerDialog(
                        color = (iconColor ?: Color.Red).toArgb(),
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            setIconColor(Color(newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
            Box(contentAlignment = Alignment.TopStart) {
                // Each chip keeps its own `showPicker`, so at most one picker per chip can be
                // open.
                var showPicker by remember { mutableStateOf(false) }

                // `onClick` is null, so these gradient colors change only by long press and cannot
                // be cleared.
                ComposeUtil.ColorChip(
                    text = stringResource(R.string.gradient_color1),
                    color = Color(params.gradientColor1),
                    onClick = {
                        showPicker = true
                    },
                    onClear = null
                )

                if (showPicker) {
                    ComposeUtil.ColorPickerDialog(
                        color = params.gradientColor1,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            updated(params.copy(gradientColor1 = newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
            Box(contentAlignment = Alignment.TopStart) {
                var showPicker by remember { mutableStateOf(false) }

                ComposeUtil.ColorChip(
                    text = stringResource(R.string.gradient_color2),
                    color = Color(params.gradientColor2),
                    onClick = {
                        showPicker = true
                    },
                    onClear = null
                )

                if (showPicker) {
                    ComposeUtil.ColorPickerDialog(
                        color = params.gradientColor2,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { newColor ->
                            showPicker = false
                            updated(params.copy(gradientColor2 = newColor))
                        },
                        onDismiss = { showPicker = false }
                    )
                }
            }
        }
    }
}
