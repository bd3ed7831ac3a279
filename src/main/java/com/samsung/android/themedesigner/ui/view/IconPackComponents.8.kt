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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.ComposeUtil
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams

@Composable
fun GlassUI(
    params: ShaderParams.GlassParams,
    iconColor: Color? = null,
    updated: (ShaderParams.GlassParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {},
) {
    // The slider values are seeded from params only on first composition, because remember has no
    // key. Later params passed in do not reset them.
    var fLightStrength by remember { mutableStateOf(params.lightStrength) }
    var fSobelStride by remember { mutableStateOf(params.sobelStride) }
    var fLightDirAngle by remember { mutableStateOf(params.lightDirAngle) }
    // Each picker has its own visibility flag. Every apply or dismiss path clears its flag so the
    // dialog closes.
    var showIconPicker by remember { mutableStateOf(false) }
    var showGlassPicker by remember { mutableStateOf(false) }
    var showLightPicker by remember { mutableStateOf(false) }

    // Tick marks are hidden on all sliders
    val sliderColors = SliderDefaults.colors().copy(
        activeTickColor = Color.Transparent,
        inactiveTickColor = Color.Transparent
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // toInt truncates the float slider value for display, so 3.9 shows as 3.
            Text(
                text = stringResource(R.string.sobel_stride) + ": ${fSobelStride.toInt()}",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = ComposeUtil.dpToSp(12)
            )
            // Dragging only updates local state and the label. updated fires once on release, and
            // copies the current params with just this field replaced.
            Slider(
                value = fSobelStride,
                onValueChange = { fSobelStride = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = 1f..20f,
                steps = 19,
                onValueChangeFinished = { updated(params.copy(sobelStride = fSobelStride)) },
                colors = sliderColors
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The strength is shown as a percentage, so 0.0 to 2.0 reads as 0% to 200%. For
            // example, 1.25 shows as 125%.
            Text(
                text = stringResource(R.string.light_strength) + ": ${(fLightStrength*100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = ComposeUtil.dpToSp(12)
            )
            Slider(
                value = fLightStrength,
                onValueChange = { fLightStrength = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = 0.0f..2.0f,
                steps = 100,
                onValueChangeFinished = { updated(params.copy(lightStrength = fLightStrength)) },
                colors = sliderColors
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The angle is in degrees from -180 to 180. toInt truncates toward zero, so -45.7
            // shows as -45°.
            Text(
                text = stringResource(R.string.angle) + ": ${fLightDirAngle.toInt()}°",
                modifier = Modifier.width(110.dp),
                color = colorResource(R.color.onColorPrimary),
                fontSize = ComposeUtil.dpToSp(12)
            )
            Slider(
                value = fLightDirAngle,
                onValueChange = { fLightDirAngle = it },
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange = -180f..180f,
                steps = 360,
                onValueChangeFinished = { updated(params.copy(lightDirAngle = fLightDirAngle)) },
                colors = sliderColors
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The clear action passes null to setIconColor, which removes the icon color
                // rather than choosing one.
                ComposeUtil.ColorChip(
                    stringResource(R.string.icon_color),
                    iconColor,
                    { showIconPicker = true },
                    { setIconColor(null) } )
                if (showIconPicker) {
                    // With no icon color set, the picker starts at red. Alpha is hidden, and the
                    // chosen ARGB int is wrapped back into a Color.
                    ComposeUtil.ColorPickerDialog(
                        color = (iconColor ?: Color.Red).toArgb(),
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { color ->
                            showIconPicker = false
                            setIconColor(Color(color))
                        },
                        onDismiss = { showIconPicker = false }
                    )
                }
            }
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Glass and light chips pass no clear action, so these colors can be changed but
                // never set back to null.
                ComposeUtil.ColorChip(
                    stringResource(R.string.glass_color),
                    Color(params.glassColor),
                    { showGlassPicker = true }, // click color-chip
                    null)
                if (showGlassPicker) {
                    // Only the glass color is picked with alpha, so its stored ARGB int may be
                    // translucent.
                    ComposeUtil.ColorPickerDialog(
                        color = params.glassColor,
                        withAlpha = true,
                        bitmap = null,
                        onPicked = { color ->
                            showGlassPicker = false
                            updated(params.copy(glassColor = color))
                        },
                        onDismiss = { showGlassPicker = false }
                    )
                }
            }
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                ComposeUtil.ColorChip(
                    stringResource(R.string.light_color),
                    Color(params.lightColor),
                    { showLightPicker = true }, // click color-chip
                    null)
                if (showLightPicker) {
                    // The light color is picked without alpha. The result goes straight into
                    // params through updated, not into local state.
                    ComposeUtil.ColorPickerDialog(
                        color = params.lightColor,
                        withAlpha = false,
                        bitmap = null,
                        onPicked = { color ->
                            showLightPicker = false
                            updated(params.copy(lightColor = color))
                        },
                        onDismiss = { showLightPicker = false }
                    )
                }
            }
        }
    }
}
