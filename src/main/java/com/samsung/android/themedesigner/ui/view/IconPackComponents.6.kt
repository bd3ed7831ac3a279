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
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import app.ui.dpToSp
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams

// Emboss controls: strength, sobel stride, light angle and shadow sliders, and
// the icon colour chip with its colour picker. Slider values are only reported
// through `updated` once dragging finishes.
@Composable
fun EmboUI(
    params: ShaderParams.EmboParams,
    iconColor: Color?,
    updated: (ShaderParams.EmboParams) -> Unit = {},
    setIconColor: (Color?) -> Unit = {}
) {
    // remember has no key, so each value is read from params only on first composition. A later
    // params from the caller does not move these sliders.
    val emboStrength   = remember { mutableStateOf(params.emboStrength) }
    val shadowStrength = remember { mutableStateOf(params.shadowStrength) }
    val stride         = remember { mutableStateOf(params.sobelStride) }
    val angle          = remember { mutableStateOf(params.lightDirAngle) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The label truncates toward zero: 0.456 shows 45%.
            Text(text = "${stringResource(R.string.embo_strength)}: ${(emboStrength.value * 100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // Dragging changes only local state, so the label follows the thumb. When the drag
            // ends, the caller gets a copy of params with just this field replaced; the other
            // fields come from params as passed in, not from the other sliders here. Tick colours
            // are transparent so the many step marks are hidden, while values still snap to the
            // steps.
            Slider(value = emboStrength.value,
                onValueChange = { emboStrength.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 0f..1f,
                steps         = 100,
                onValueChangeFinished = { updated(params.copy(emboStrength = emboStrength.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The stride label shows the value truncated to a whole number.
            Text(text = "${stringResource(R.string.sobel_stride)}: ${stride.value.toInt()}",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = stride.value,
                onValueChange = { stride.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 1f..20f,
                steps         = 19,
                onValueChangeFinished = { updated(params.copy(sobelStride = stride.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The angle is in degrees from -180 to 180. The label truncates toward zero, so -12.7
            // shows -12°.
            Text(text = "${stringResource(R.string.angle)}: ${angle.value.toInt()}°",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = angle.value,
                onValueChange = { angle.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = -180f..180f,
                steps         = 360,
                onValueChangeFinished = { updated(params.copy(lightDirAngle = angle.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(text = "${stringResource(R.string.shadow_strength)}: ${(shadowStrength.value * 100).toInt()}%",
                modifier = Modifier.width(110.dp),
                color    = colorResource(R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            Slider(value = shadowStrength.value,
                onValueChange = { shadowStrength.value = it },
                modifier      = Modifier
                    .weight(1f)
                    .height(24.dp),
                valueRange    = 0f..1f,
                steps         = 100,
                onValueChangeFinished = { updated(params.copy(shadowStrength = shadowStrength.value)) },
                colors        = SliderDefaults.colors().copy(
                    activeTickColor   = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                )
            )
        }
        Box(contentAlignment = Alignment.TopStart) {
            // Picker visibility is held here, so the dialog starts closed whenever this Box enters
            // composition.
            val showPicker = remember { mutableStateOf(false) }
            // Clearing reports null instead of a colour.
            ColorChip(text    = stringResource(R.string.icon_color),
                color    = iconColor,
                onClick   = { showPicker.value = true },
                onClear  = { setIconColor(null) }
            )
            if (showPicker.value) {
                // With no icon colour set, the picker opens on red. Confirm closes the dialog,
                // then reports the chosen colour. Dismiss only closes it and keeps the current
                // colour.
                ColorPickerDialog(
                    color = (iconColor ?: Color.Red).toArgb(),
                    withAlpha = false,
                    null,
                    onPicked = { argb -> showPicker.value = false; setIconColor(Color(argb)) },
                    onDismiss = { showPicker.value = false },
                )
            }
        }
    }
}
