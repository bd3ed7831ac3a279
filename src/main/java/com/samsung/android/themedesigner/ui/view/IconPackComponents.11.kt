package com.samsung.android.themedesigner.ui.view

import android.graphics.Bitmap
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.state.IconPackState
import app.ui.ColorChip
import app.ui.ColorPickerDialog
import app.ui.ShakeBox
import app.ui.ThemeUtils.showToast

// Row of shape choices with an optional custom shape entry, followed by the tray colour chip
// and its colour picker.
@Composable
fun Shapes(
    shapes: List<IconPackState.Shape>,
    showCustomShape: Boolean,
    shapeName: String,
    trayColor: Color?,
    isEmptyAvailable: Boolean,
    isFolder: Boolean = false,
    bitmap: Bitmap? = null,
    shapeSelected: (String) -> Unit,
    customShapeClick: () -> Unit,
    setTrayColor: (Color?) -> Unit = {}
) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .testTag("shapes")
                .padding(vertical = 10.dp, horizontal = 0.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            shapes.forEachIndexed { index, shape ->
                if (index == 0) {
                    // The first shape sits in a ShakeBox. When isEmptyAvailable is false, tapping
                    // it selects nothing and instead calls the function Shape passes to the
                    // callback.
                    ShakeBox(factor = 0.5f) {
                        Shape(shape, shapeName, trayColor, {
                            if (isEmptyAvailable)
                                shapeSelected(shape.name)
                            else
                                it()
                        })
                    }
                } else {
                    Shape(shape, shapeName, trayColor, {
                        // Tapping custom_shape while it is already the selected shape opens the
                        // custom shape action again rather than reselecting it.
                        if (shapeName == "custom_shape" && shape.name == "custom_shape")
                            customShapeClick()
                        else
                            shapeSelected(shape.name)
                    })
                }
            }

            if (showCustomShape) {
                CustomShape { customShapeClick() }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            var showPicker by remember { mutableStateOf(false) }
            val title = stringResource(R.string.color_color)


            ColorChip(title, trayColor, { showPicker = true }) {
                // Clearing the chip sets the tray colour to null rather than to a default colour.
                setTrayColor(null)
            }
            if (showPicker) {
                // With no tray colour set, the picker starts from red. Folders get no bitmap.
                ColorPickerDialog(
                    (trayColor ?: Color.Red).toArgb(),
                    isFolder,
                    if (isFolder) null else bitmap, { argb: Int ->
                        showPicker = false
                        setTrayColor(Color(argb))
                        // Picking a tray colour while no shape is selected also selects
                        // icon_mask_onedot and shows a toast about the change.
                        if (shapeName.isEmpty()) {
                            val currentShapeName = "icon_mask_onedot"
                            shapeSelected(currentShapeName)
                            showToast(context, context.getString(R.string.shape_changed), 0)
                        }
                    }) {
                    // Dismissing the dialog only closes it and leaves the tray colour unchanged.
                    showPicker = false
                }
            }
        }
    }
}
