/*
 * Compose screen for editing volume panel colors: a preview bitmap with six tappable color circles
 * laid over it, and a bottom menu for a main color and style presets. VolumePanelScreen collects
 * the view model's UiState and passes it, with the view model's callback, to VolumePanel.
 * VolumePanel keeps no data of its own except remembered flags that show or hide picker dialogs.
 * Every user choice leaves through the callback, and the updated UiState then flows back and
 * recomposes the screen.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.ui.viewmodel.VolumePanelViewModel

import app.ui.DimensionTokens
import app.ui.ColorCircleWithRing
import app.ui.ColorItem
import app.ui.ColorPickerDialog
import app.ui.LayoutDimens
import app.ui.StyleItem

@Preview
@Composable
fun VolumePanelScreenPreview() {
    // This compiles only while ICallback declares no abstract members, since the anonymous object
    // overrides nothing.
    VolumePanel(uiState = VolumePanelViewModel.UiState(), callback = object : VolumePanelViewModel.ICallback {})
}

@Composable
fun VolumePanelScreen(
    vm: VolumePanelViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // by delegate recomposes VolumePanel on each new UiState.
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    VolumePanel(uiState, vm.callback)
}

@Composable
fun VolumePanel(uiState: VolumePanelViewModel.UiState, callback: VolumePanelViewModel.ICallback) {
    // Color circle placed over the preview; tapping it opens a picker for the given color slot
    @Composable
    fun MyCircle(
        modifier: Modifier,
        idx: Int,
        ringWidth: Int,
        pickerFlag: Boolean
    ) {
        // Each MyCircle call site gets its own remembered flag, so the six circles open their
        // pickers independently.
        var showPicker by remember {
            mutableStateOf(false)
        }
        // A tap opens this slot's picker, and the second lambda reports null as the new color for
        // slot idx.
        ColorCircleWithRing(
            modifier, uiState.circleColors[idx], ringWidth,
            { showPicker = true },
            { callback.colorChanged(idx, null) }
        )
        if (showPicker) {
            // The dialog is seeded with the slot's current color as an ARGB int.
            ColorPickerDialog(
                uiState.circleColors[idx].currentColor.toArgb(), pickerFlag, null,
                {
                    // The flag is cleared before the callback runs, so the dialog closes whatever
                    // the callback does.
                    showPicker = false
                    callback.colorChanged(idx, it)
                }, { showPicker = false }
            )
        }
    }

    Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
        // Bias -0.5 puts the box a quarter of the way down the free height: with an 815dp tall
        // parent, 500dp are free, so the top sits at 125dp.
        Box(
            modifier = Modifier
                .size(340.dp, 315.dp)
                .align(BiasAlignment(0f, -0.5f)),
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the 340 by 315 box while keeping the aspect ratio and cuts off the
            // overflow, and clip rounds the corners.
            Image(
                bitmap = uiState.preview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Inside the box, a bias b places a circle (1+b)/2 of the way across the free space;
            // -0.4 gives 30 percent of the free width. These fixed positions must stay in line
            // with the preview bitmap's layout, and every circle has ring width 0.
            MyCircle(Modifier.align(BiasAlignment(-0.4f, -0.8f)), VolumePanelTask.PANEL_BG, 0, true)
            MyCircle(Modifier.align(BiasAlignment(0.25f, -0.8f)), VolumePanelTask.TEXT, 0, false)
            MyCircle(Modifier.align(BiasAlignment(-0.65f, 0.2f)), VolumePanelTask.SLIDER_FG, 0, true)
            MyCircle(Modifier.align(BiasAlignment(-0.65f, 0.9f)), VolumePanelTask.SLIDER_ON, 0, false)
            MyCircle(
                Modifier.align(BiasAlignment(-0.65f, -0.4f)),
                VolumePanelTask.SLIDER_BG,
                0,
                true
            )
            MyCircle(Modifier.align(BiasAlignment(0.4f, 0.9f)), VolumePanelTask.WARNING, 0, false)
        }

        // The menu is drawn after the preview box, so it stays on top if the two overlap on short
        // screens.
        MenuContainer(modifier = Modifier.align(Alignment.BottomCenter)) {
            ColorNStyle(
                uiState.mainColor,
                uiState.styles,
                uiState.styleIndex,
                {callback.mainColorChanged(it)},
                {callback.styleSelected(it)}
            )
        }
    }
}

@Composable
fun MenuContainer(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Padding comes first, so the 10dp margin lies outside the surface, and fillMaxWidth fills
    // only up to the 600dp cap.
    Surface(
        modifier = modifier
            .padding(10.dp)
            .widthIn(min = 100.dp, max = 600.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionTokens.largeSpacing),
        shadowElevation = LayoutDimens.smallPadding,
    ) {
        Column(modifier = Modifier.padding(horizontal = 10.dp)) {
            // The content is invoked with this Column as receiver, which gives it ColumnScope.
            content.invoke(this)
        }
    }
}

@Composable
fun ColorNStyle(
    mainColor: Color, styles: List<Array<Int>>, styleIndex: Int,
    colorSelected: (color: Int) -> Unit,
    styleClick: (position: Int) -> Unit
) {
    var showColorPicker by remember {
        mutableStateOf(false)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tap on the main color swatch opens the local picker dialog.
        ColorItem(mainColor, false, false,
            { showColorPicker = true })
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(31.dp)
                .background(colorResource(R.color.onColorPrimary).copy(alpha = 0.2f))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each style array must hold at least two ARGB ints, and a styleIndex that is out of
            // range highlights no item.
            styles.forEachIndexed { index, style ->
                StyleItem(
                    Color(style[0]),
                    Color(style[1]),
                    index == styleIndex
                ) {
                    styleClick.invoke(index)
                }
            }
        }
    }
    // The dialog sits outside the Row, so it does not take part in the row's layout.
    if (showColorPicker) {
        ColorPickerDialog(mainColor.toArgb(), false, null,
            {
                showColorPicker = false
                colorSelected.invoke(it)
            }) { showColorPicker = false }
    }
}
