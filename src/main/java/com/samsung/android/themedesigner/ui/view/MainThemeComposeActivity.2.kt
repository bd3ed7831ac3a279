package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.LayoutDimens
import app.ui.ThemeUtils
import app.ui.ColorPickerDialog
import app.ui.ThemeTopBarBase
import app.ui.ToggleIcon
import app.ui.InstallIcon
import com.samsung.android.themedesigner.theme.ThemeConfig

/**
 * Pill-shaped color swatch; tapping it opens a picker and edit receives the chosen color as an
 * ARGB Int.
 */
@Composable
fun StyleEditItem(
    color: Color = Color(0xFFFF0000),
    title: String = "style",
    edit: (Int) -> Unit = {}
) {
    var showColorPicker by remember { mutableStateOf(false) }
    
    Surface(
        modifier = Modifier
            .height(50.dp)
            .width(100.dp)
            .padding(5.dp)
            .clickable {
                showColorPicker = true
            }
            .testTag("style_edit_item"),
        shape = CircleShape,
        shadowElevation = LayoutDimens.smallPadding
    ) {
        val textColor = if (ThemeUtils.isLightColor(color.toArgb())) Color.Black else Color.White
        
        Box(
            modifier = Modifier.background(color),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = textColor
            )
        }
    }
    
    // Both confirm and dismiss clear the flag; confirm clears it before calling edit.
    if (showColorPicker) {
        // Alpha editing is off, and the "wallpaper" bitmap is passed as the picker background.
        ColorPickerDialog(
            color = color.toArgb(),
            withAlpha = false,
            bitmap = ThemeConfig.getInstance().getBitmap("wallpaper"),
            onPicked = { newColor ->
                showColorPicker = false
                edit(newColor)
            },
            onDismiss = { showColorPicker = false }
        )
    }
}

@Composable
fun ThemeTopBar(
    title: String = "hello",
    bgColor: Color = Color(0xFFFF0000),
    lightMode: Boolean = true,
    save: (() -> Unit)? = null,
    changeLightMode: ((Boolean) -> Unit)? = null
) {
    // Black text on light backgrounds, white otherwise, so the title and icons stay readable.
    val textColor = if (ThemeUtils.isLightColor(bgColor.toArgb())) Color.Black else Color.White
    
    ThemeTopBarBase(title, bgColor, textColor) {
        // Each action button appears only when its callback is supplied.
        if (changeLightMode != null) {
            // The requested mode is the negation of ThemeConfig's current isLightMode, not of the
            // lightMode parameter, which only drives the icon.
            IconButton(
                onClick = { changeLightMode(!ThemeConfig.getInstance().isLightMode) },
                modifier = Modifier.testTag("light_mode")
            ) {
                ToggleIcon(
                    selected = lightMode,
                    iconColor = textColor
                )
            }
        }
        
        if (save != null) {
            IconButton(
                onClick = { save() },
                modifier = Modifier.testTag("save")
            ) {
                InstallIcon(color = textColor)
            }
        }
    }
}
