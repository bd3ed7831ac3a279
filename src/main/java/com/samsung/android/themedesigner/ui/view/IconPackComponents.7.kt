package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams
import app.ui.dpToSp

/* ---- Film Grain UI ---- */

@Composable
fun FilmGrainUI(
    params: ShaderParams.FilmGrainParams,
    updated: (ShaderParams.FilmGrainParams) -> Unit = {}
) {
    // Seeded from params only on first composition; remember has no key, so a later params object
    // does not reset what the slider shows.
    var grayscaleValue by remember { mutableStateOf(params.grayscaleIntensity) }
    var noiseValue by remember { mutableStateOf(params.noiseStrength) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Grayscale Intensity Slider
        Row(
            modifier = Modifier
                .fillMaxWidth() // Taking up the full width
                .padding(horizontal = 0.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // Center vertically
        ) {
            // The percentage is truncated, so 0.257 shows as "25%".
            Text(
                text = stringResource(id = R.string.grayscale) + ": ${(grayscaleValue * 100).toInt()}%",
                modifier = Modifier
                    .width(110.dp), // Fixed-width label
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // steps counts the stops between the two ends, not the intervals. The tick colors are
            // transparent, so the stops limit where the thumb can rest but are never drawn.
            Slider(
                value = grayscaleValue,
                onValueChange = { grayscaleValue = it },
                valueRange = 0f..1f,
                steps = 100,
                onValueChangeFinished = {
                    // Report the new value only once dragging ends
                    updated(
                        params.copy(grayscaleIntensity = grayscaleValue)
                    )
                },
                modifier = Modifier
                    .weight(1f) // Take available space
                    .height(24.dp),
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                ),
            )
        }

        // Noise Strength Slider
        Row(
            modifier = Modifier
                .fillMaxWidth() // Taking up the full width
                .padding(horizontal = 0.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // Center vertically
        ) {
            // The range ends at 0.5, so this label never shows more than "50%".
            Text(
                text = stringResource(id = R.string.noise) + ": ${(noiseValue * 100).toInt()}%",
                modifier = Modifier
                    .width(110.dp), // Fixed-width label
                color = colorResource(id = R.color.onColorPrimary),
                fontSize = dpToSp(12)
            )
            // As with grayscale, updated runs only when the drag ends. Each copy starts from the
            // params passed in and changes just this one field.
            Slider(
                value = noiseValue,
                onValueChange = { noiseValue = it },
                valueRange = 0f..0.5f,
                steps = 50,
                onValueChangeFinished = {
                    updated(
                        params.copy(noiseStrength = noiseValue)
                    )
                },
                modifier = Modifier
                    .weight(1f) // Take available space
                    .height(24.dp),
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent
                ),
            )
        }
    }
}
