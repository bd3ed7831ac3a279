package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import com.samsung.android.themedesigner.R

// Lets the user pick the icon colour; the second chip action resets it to null.
@Composable
fun BasicParamsUI(
    iconColor: Color? = null, setIconColor: (Color?) -> Unit = {}
) {
    Box(contentAlignment = Alignment.TopStart) {
        // Remembered so that recomposition keeps the dialog open. Both OK and dismiss reset it to
        // close the dialog.
        var showPicker by remember { mutableStateOf(false) }

        ColorChip(
            text = stringResource(R.string.icon_color),
            color = iconColor,
            onClick = { showPicker = true },
            onClear = { setIconColor(null) }
        )

        if (showPicker) {
            // With no colour set, the picker opens at red. Only OK sends the chosen ARGB int back
            // as a Color; dismiss leaves the colour unchanged.
            ColorPickerDialog(
                color = iconColor?.toArgb() ?: Color.Red.toArgb(),
                false,
                null,
                onPicked = {
                    showPicker = false
                    setIconColor(Color(it))
                },
                onDismiss = { showPicker = false })
        }
    }
}
