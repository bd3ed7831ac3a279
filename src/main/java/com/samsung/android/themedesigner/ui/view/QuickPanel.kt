/*
 * Builds a Compose screen for editing quick panel colors over a preview image. QuickPanelScreen
 * collects UiState from QuickPanelViewModel and hands it, with the view model's ICallback, to
 * QuickPanel. QuickPanel picks one of three preview layouts from the platform version and
 * previewIdx. Each layout draws a background bitmap and places Uid circles on it. A bottom menu
 * shows the color and style picker and the blur slider. User edits go back out through ICallback,
 * while local Compose state holds only transient values such as the slider position and whether a
 * picker dialog is open.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel.ICallback
import com.samsung.android.themedesigner.ui.viewmodel.QuickPanelViewModel.UiState

import app.ui.ColorCircleWithRing
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens
import app.ui.ThemeUtils
import app.ui.onClickModifier

@Composable
fun BlurSlider(
    title: String = "Blur Level",
    initialValue: Int,
    callback: (Int) -> Unit = {},
) {
    // Stored as a 0..1 fraction to match the Slider's default range, so initialValue 35 starts at
    // 0.35. Because remember has no key, a later change to initialValue does not move a slider
    // that is already shown.
    var sliderPosition by remember { mutableFloatStateOf(initialValue/100.0f) }

    // Copies the default slider colors and makes both tick colors transparent, so the 100 step
    // marks are not drawn on the track.
    val colors = SliderDefaults.colors()
    val newColors = colors.copy(
        activeTickColor = Color.Transparent,   // hide ticks
        inactiveTickColor = Color.Transparent // hide ticks
    )

    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label follows the drag live, and the multiplied fraction is truncated by toInt. For
        // example, 0.376 shows "37 %".
        Text("$title ${(sliderPosition * 100).toInt()} %")
        // onValueChange updates only local state, and the callback runs in onValueChangeFinished.
        // The view model therefore gets one percent value per gesture, not one per drag frame.
        Slider(
            value = sliderPosition,
            onValueChange = { sliderPosition = it },
            modifier = Modifier
                .height(30.dp),
            steps = 100,
            onValueChangeFinished = {
                callback((sliderPosition * 100).toInt())
            },
            colors = newColors
        )
    }
}

/**
 * Draws a row of page dots on a translucent pill. The dot whose index equals selected is drawn as
 * a larger rounded square, and tapping any dot passes its 0-based index to callback.
 */
@Composable
fun PageIndex(modifier: Modifier, size: Int, selected: Int, callback: (Int) -> Unit = {}) {
    // Unselected dots use half-alpha white in dark theme and half-alpha black otherwise. The
    // selected dot is always white.
    val otherColor = if (isSystemInDarkTheme()) Color.White else Color.Black

    // 반투명 화이트 배경 (알약 형태)
    Row(
        modifier = modifier
            .padding(top=5.dp)
            .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A selected value outside 0 until size leaves every dot small and unlabeled.
        for (i in 0 until size) {
            Box(
                modifier = Modifier
                    .size(if (selected == i) 24.dp else 8.dp) // 선택된 것은 크게
                    .background(
                        color = if (selected == i) Color.White else otherColor.copy(alpha = 0.5f),
                        shape = if (selected == i) RoundedCornerShape(6.dp) else CircleShape // 선택된 것은 각진 사각형
                    ).onClickModifier { callback(i) }
                ,
                contentAlignment = Alignment.Center
            ) {
                // The selected box shows a 1-based label, so index 1 shows "2".
                if (selected == i) {
                    Text(
                        text = "${i + 1}",
                        color = Color.Black.copy(alpha = 0.8f)
                    )
                }
            }
        }
    }

}

@Composable
fun QuickPanel(uiState: UiState, callback: ICallback) {
    // Inspection mode, meaning a Compose preview, always takes the new layout. On a device the
    // choice depends on the version returned by ThemeUtils.getPlatformVersion().
    val isNewLayout = LocalInspectionMode.current || ThemeUtils.getPlatformVersion() >= 70000
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Canvas - preview
        if (!isNewLayout) {
            // All three preview variants are aligned slightly above the vertical center of the
            // full-size box.
            QuickPanelPreview_Legacy(uiState, callback, Modifier.align(BiasAlignment(0f, -0.1f)))
        } else {
            // 8.1 / 8.2 - separate preview screen
            if (uiState.previewIdx == 0) {
                // previewIdx 0 selects the 8_1 layout, and every other value selects 8_2.
                QuickPanelPreview_8_1(uiState, callback, Modifier.align(BiasAlignment(0f, -0.1f)))
            } else {
                QuickPanelPreview_8_2(uiState, callback, Modifier.align(BiasAlignment(0f, -0.1f)))
            }
        }

        // MenuContainer - bottom buttons
        if (uiState.isOverlayMode || uiState.isBlurAvailable) {
            // The menu is composed only when at least one of its two sections is enabled. Each
            // section then checks its own flag.
            MenuContainer(
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                if (uiState.isOverlayMode) {
                    ColorNStyle(
                        mainColor = uiState.mainColor,
                        styles = uiState.styles,
                        styleIndex = uiState.styleIndex,
                        colorSelected = { callback.mainColorChanged(it) },
                        styleClick = { callback.styleSelected(it) },
                    )
                }
                if (uiState.isBlurAvailable) {
                    BlurSlider(
                        title = stringResource(R.string.blur_level),
                        initialValue = uiState.blurLevel,
                        callback = { callback.blurLevelChanged(it) },
                    )
                }
            }
        }

        // page index for 8.1 or 8.2
        if (isNewLayout) {
            // The page count is fixed at 2, matching the two new-layout previews. Tapping a dot
            // reports its index through setPreviewIdx, which can drive the previewIdx choice above
            // on the next state.
            PageIndex(Modifier.align(Alignment.TopCenter), 2, uiState.previewIdx) { callback.setPreviewIdx(it) }
        }
    }
}

/**
 * Draws the first new-layout preview in a fixed 315 by 560 dp box. A bundled drawable is used in
 * inspection mode, and the uiState.preview bitmap is used otherwise. Uid circles are then placed
 * with bias alignment, where -1 to 1 spans the box on each axis. These circles read circleColors
 * indexes 0 and 4 through 9, so that list needs at least ten entries here. Box draws later
 * children on top, which is why the center image circle comes last.
 */
@Composable
private fun QuickPanelPreview_8_1(uiState: UiState, callback: ICallback, modifier: Modifier = Modifier) {
    val isPreview = LocalInspectionMode.current
    Box(
        modifier = modifier.size(315.dp, 560.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val preview = uiState.preview
        Image(
            bitmap = (if (isPreview) ImageBitmap.imageResource(id = R.drawable.preview_noti_8_1) else preview.asImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // main container background
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.85f, -0.1f)), 0, 0, true)

        // first item - big square as empty
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.48f, -0.60f)), 4, 0, true)

        // 1st row small circles
        val cY = -0.80f
        // Indexes 5 and 7 pass ring 1 and clickable false. The others pass ring 0 and clickable
        // true, except index 9.
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.55f, cY)), 5, 1, false)
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment( 0.85f, -0.35f)), 6, 0, true)
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment( 0.72f, -0.58f)), 7, 1, false)

        // indicator
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.30f, 0.33f)), 8, 0, true)

        // image in center area - after all backgrounds
        Uid(uiState, callback, Modifier.align(BiasAlignment(0.1f, 0.1f)), 9, 0, false)
    }
}

/**
 * Same frame and background rule as the 8_1 preview, with its own drawable. It uses circleColors
 * indexes 2 and 3, plus index 1 only when notiBgAvailable is set.
 */
@Composable
private fun QuickPanelPreview_8_2(uiState: UiState, callback: ICallback, modifier: Modifier = Modifier) {
    val isPreview = LocalInspectionMode.current
    Box(
        modifier = modifier.size(315.dp, 560.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val preview = uiState.preview
        Image(
            bitmap = (if (isPreview) ImageBitmap.imageResource(id = R.drawable.preview_noti_8_2) else preview.asImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // main container background
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(0.2f, -0.2f)), 2, 0, false)

        // stream button
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.6f, 0.6f)), 3, 0, true)

        // The circle for index 1 is composed last, so it sits above the other circles.
        if (uiState.notiBgAvailable) {
            Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(0.5f, -0.35f)), 1, 0, true)
        }
    }
}

/**
 * Older-platform layout with the same frame and background rule. It uses circleColors indexes 0
 * and 2 through 8, plus index 1 when notiBgAvailable is set.
 */
@Composable
private fun QuickPanelPreview_Legacy(uiState: UiState, callback: ICallback, modifier: Modifier = Modifier) {
    val isPreview = LocalInspectionMode.current
    Box(
        modifier = modifier.size(315.dp, 560.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val preview = uiState.preview
        Image(
            bitmap = (if (isPreview) ImageBitmap.imageResource(id = R.drawable.preview_noti_v34) else preview.asImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // main container background
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(0.1f, -0.9f)), 0, 0, true)

        // indicator
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.4f, -0.0f)), 2, 0, false)

        // stream button
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.7f, 0.3f)), 3, 0, true)

        // 1st row small circles
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.65f, -0.6f)), 4, 0, true)
        // The rows at bias -0.8 pass ring 1 to ColorCircleWithRing, matching indexes 5 and 7 in
        // the 8_1 layout.
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.7f, -0.8f)), 5, 1, false)
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment( 0.75f, -0.6f)), 6, 0, true)
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment( 0.68f, -0.8f)), 7, 1, false)

        // first item - big square as empty
        Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(-0.3f, -0.45f)), 8, 0, true)

        if (uiState.notiBgAvailable) {
            Uid(uiState, callback, Modifier.align(alignment = BiasAlignment(0.4f, -0.1f)), 1, 0, true)
        }
    }
}

/**
 * Draws one color circle for circleColors[idx] and owns the open or closed state of its picker
 * dialog. Each call site has its own remembered flag, so circles open their dialogs independently.
 */
@Composable
private fun Uid(uiState: UiState, callback: ICallback, modifier: Modifier, idx: Int, ring: Int, clickable: Boolean) {
    // recompose-able dialog opener for each shape
    var showPicker by remember { mutableStateOf(false) }
    // The first lambda opens the picker. The second reports a null color for this index through
    // colorChanged.
    ColorCircleWithRing(modifier, uiState.circleColors[idx], ring, { showPicker = true }, { callback.colorChanged(idx, null) })
    // Color dialog
    if (showPicker) {
        // The dialog starts from the circle's currentColor, converted to an ARGB Int.
        val uIdColor = uiState.circleColors[idx].currentColor.toArgb()
        // Confirming closes the dialog before reporting the picked color for idx. Dismissing only
        // closes it, so no change is sent.
        ColorPickerDialog(uIdColor, clickable, null, { showPicker = false; callback.colorChanged(idx, it) }) {
            showPicker = false
        }
    }
}

@Composable
fun QuickPanelScreen(vm: QuickPanelViewModel = viewModel()) {
    // Lifecycle-aware collection stops reading uiState while the screen is below the started
    // state.
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    QuickPanel(uiState, vm.callback)
}


/**
 * The anonymous ICallback overrides nothing, which compiles only because every ICallback member
 * has a default body. Taps in the preview therefore do nothing.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun QuickPanelScreenPreview() {
    // A default UiState has previewIdx as its only page selector, and inspection mode forces the
    // new layout and the bundled preview drawables.
    QuickPanel(UiState(), object : ICallback {})
}
