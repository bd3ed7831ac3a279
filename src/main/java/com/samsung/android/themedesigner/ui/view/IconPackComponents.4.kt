package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.ShaderParams

/**
 * Edits two colors of the duotone shader. params is never changed in place; each pick sends a copy
 * to updated, so the chips only show a new color once the caller passes the new params back.
 */
@Composable
fun DuoToneUI(
    params: ShaderParams.DuotoneParams,
    updated: (ShaderParams.DuotoneParams)-> Unit = {}
) {
    Row(modifier = Modifier) {
        Box(modifier = Modifier) {
            // Each Box keeps its own flag, so only one dialog opens per chip.
            var showPicker by remember { mutableStateOf(false) }
            ColorChip(text = stringResource(R.string.shadow), color = Color(params.shadowColor), { showPicker = true }, null)
            if (showPicker) {
                // Only the shadow color changes in the copy. Dismissing sends nothing.
                ColorPickerDialog(color = params.shadowColor, false, null, onPicked = { showPicker = false; updated(params.copy(shadowColor = it)) }, onDismiss = { showPicker = false })
            }
        }

        Box(modifier = Modifier) {
            var showPicker by remember { mutableStateOf(false) }
            ColorChip(text = stringResource(R.string.highlight), color = Color(params.highlightColor), { showPicker = true }, null)
            if (showPicker) {
                ColorPickerDialog(color = params.highlightColor, false, null, onPicked = { showPicker = false; updated(params.copy(highlightColor = it)) }, onDismiss = { showPicker = false })
            }
        }

    }
}
