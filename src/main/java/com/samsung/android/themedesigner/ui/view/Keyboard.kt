/*
 * Renders a keyboard theme editor in Compose: a preview bitmap with nine colour circles placed
 * around it, an optional background-image tile, and a bottom menu with colour/style and
 * keycap-shape tabs. KeyboardScreen collects UiState from the view model and passes it, with the
 * view model's callback, into Keyboard. The composables here only read that state. Data changes go
 * out through ICallback, while chooser, dialog and tab flags are held locally. The background
 * picker runs through a flag, a LaunchedEffect and an activity-result launcher whose handler
 * reports the chosen URI and resets the flag.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.DimensionTokens
import app.ui.LayoutDimens
import app.ui.ThemeUtils.createImagePickerIntent
import app.ui.DashedBorderRoundedRect
import app.ui.onClickModifier
import app.ui.ColorCircleWithRing
import app.ui.ColorPickerDialog
import app.ui.ImageUtils.screenBitmap
import app.ui.ImageUtils.context
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel

/**
 * Draws a 53dp box holding a clickable 40dp tile with one squared corner; the tile shows a tinted
 * wallpaper icon when bg is null, otherwise the bitmap cropped to fill it.
 */
@Composable
fun CircleRect(
    bg: Bitmap? = screenBitmap,
    modifier: Modifier = Modifier,
    select: () -> Unit = {},
    clear: () -> Unit = {},
) {
    Box(
        modifier = modifier.size(53.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            shape = RoundedCornerShape(20.dp, 20.dp, 1.dp, 20.dp),
            modifier = Modifier
                .padding(5.dp)
                .size(40.dp)
                .testTag("select_bg")
                .onClickModifier { select() }
        ) {
            if (bg == null) {
                Image(
                    painter = painterResource(R.drawable.baseline_wallpaper_black_48),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.colorAccent))
                        .padding(7.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(Color.White)
                )
            } else {
                Image(
                    bitmap = bg.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The close button is drawn only when a background exists, so with no image there is
        // nothing to clear; it sits at the box's top-end, over the tile's 5dp padding margin.
        if (bg != null) Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
                .testTag("clear_bg")
                .onClickModifier { clear() }
        )
    }
}

/**
 * Lays out the editor from uiState and routes picks to callback; the background tile and bottom
 * menu are only composed when uiState.isOverlayMode is true.
 */
@Composable
fun Keyboard(uiState: KeyboardViewModel.UiState, callback: KeyboardViewModel.ICallback) {
    var showChooser by remember { mutableStateOf(false) }
    // The handler resets showChooser on every result, including a cancelled one, so the next tap
    // on the tile can launch the picker again; only RESULT_OK results are reported through
    // bgSelected.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val imageUri = it.data!!.data!!
            callback.bgSelected(imageUri)
        }
        showChooser = false
    }
    // The picker is launched once each time this flag is set. Only the result callback
    // clears it.
    if (showChooser) {
        val pickerIntent = createImagePickerIntent(LocalContext.current, false)
        // With the Unit key, the effect runs once when this branch enters composition; because
        // showChooser stays true until the result arrives, recompositions in between do not
        // relaunch the picker.
        LaunchedEffect(Unit) {
            launcher.launch(pickerIntent)
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Bias values run from -1 to 1 across this 315x330dp box, so BiasAlignment(0.9f, -0.95f)
        // places the first circle near the top-right corner; the vertical -0.1 bias lifts the
        // whole group slightly above the screen centre.
        Box(
            modifier = Modifier
                .size(315.dp, 330.dp)
                .align(BiasAlignment(0.0f, -0.1f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The 245dp-high preview is centred in the 330dp box, leaving (330 - 245) / 2 = 42.5dp
            // above and below it for the circles at the top and bottom.
            Image(
                bitmap = uiState.preview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                    .size(315.dp, 245.dp)
                    .align(BiasAlignment(0.0f, 0.0f)),
                contentScale = ContentScale.Crop
            )
            // Each call gives an index into uiState.circleColors, a style value for
            // ColorCircleWithRing, and whether the picker offers alpha; indices 0 to 8 each appear
            // exactly once, so circleColors needs at least nine entries.
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(0.9f, -0.95f)), 0, 1, false)  // top-right
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(0.35f, -0.95f)), 1, 1, false)  // top-center
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.55f, -0.95f)), 4, 1, true)  // top-left
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.6f, -0.4f)), 5, 0, false)  // left-top
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.6f, -0.0f)), 8, 0, true)  // left-center
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(0.65f, 0.85f)), 2, 0, true)  // bottom-right
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(0.1f, 0.85f)), 3, 0, false)  // bottom-center
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.75f, 0.5f)), 7, 1, false)  // left-bottom
            KeyboardMyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.71f, 0.92f)), 6, 0, true)  // bottom-left
            if (uiState.isOverlayMode) {
                CircleRect(
                    bg = uiState.bg,
                    modifier = Modifier.align(BiasAlignment(1.0f, 0.0f)),
                    select = { showChooser = true },
                    clear = { callback.bgCleared() }
                )
            }
        }
        if (uiState.isOverlayMode) KeyboardMenuContainerWithTabs(
            Modifier.align(Alignment.BottomCenter),
            uiState, callback
        )
    }
}

/**
 * Binds one circle to circleColors[idx]: the first action opens the colour picker, the second
 * reports a null colour for this index. showPicker is remembered per call, so each circle owns its
 * own dialog state.
 */
@Composable
private fun KeyboardMyCircle(
    uiState: KeyboardViewModel.UiState,
    callback: KeyboardViewModel.ICallback,
    modifier: Modifier,
    idx: Int,
    style: Int,
    hasAlpha: Boolean
) {
    var showPicker by remember { mutableStateOf(false) }
    val circle = uiState.circleColors[idx]
    ColorCircleWithRing(
        modifier,
        circle,
        style, {
            showPicker = true
        }, {
            callback.colorChanged(idx, null)
        }
    )
    if (showPicker) {
        // The dialog starts from the circle's current colour as an ARGB int. Confirming closes it
        // and then reports the picked value for idx; dismissing only closes it.
        ColorPickerDialog(
            circle.currentColor.toArgb(),
            hasAlpha,
            null,
            { colorValue: Int ->
                showPicker = false
                callback.colorChanged(idx, colorValue)
            }
        ) {
            showPicker = false
        }
    }
}

/**
 * The defaults let the preview render with an empty UiState and a no-op callback. selectedTab is
 * held with rememberSaveable, so the chosen tab survives configuration changes.
 */
@Preview
@Composable
fun KeyboardMenuContainerWithTabs(
    modifier: Modifier = Modifier,
    uiState: KeyboardViewModel.UiState = KeyboardViewModel.UiState(),
    callback: KeyboardViewModel.ICallback = object : KeyboardViewModel.ICallback {}
) {
    val supportKeycapStyle = uiState.supportKeycapStyle
    val selectedTab = rememberSaveable { mutableStateOf(0) }

    Surface(
        modifier = modifier
            .padding(10.dp)
            .widthIn(100.dp, 600.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(DimensionTokens.largeSpacing),
        shadowElevation = LayoutDimens.smallPadding
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.surface)),
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // Tab 0 shows colour and style choices and tab 1 shows keycap shapes; any other
                // value draws nothing in this area.
                when (selectedTab.value) {
                    0 -> ColorNStyle(
                        uiState.mainColor,
                        uiState.styles,
                        uiState.styleIndex,
                        { callback.mainColorChanged(it) },
                        { callback.styleSelected(it) }
                    )

                    1 -> KeycapShapes(
                        uiState.keycapName,
                        uiState.keycaps,
                        supportKeycapStyle,
                        { callback.keycapSelected(it) }
                    )
                }
            }

            // The tab row exists only when keycap styles are supported; KeyboardMenuTabsContent
            // receives the state holder itself rather than its value, so it can change the tab.
            if (supportKeycapStyle) {
                TabRow(
                    selectedTabIndex = selectedTab.value,
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = colorResource(R.color.surface),
                    contentColor = colorResource(R.color.onColorPrimary)
                ) {
                    KeyboardMenuTabsContent(selectedTab)
                }
            }
        }
    }
}

/**
 * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by default,
 * and each new UiState recomposes Keyboard with the same vm.callback.
 */
@Composable
fun KeyboardScreen(vm: KeyboardViewModel = viewModel()) {
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    Keyboard(uiState, vm.callback)
}

@Preview(showBackground = true)
@Composable
fun KeyboardScreenPreview() {
    // An anonymous ICallback with no overrides compiles only because every interface method has a
    // default body, which also lets the preview run without a view model.
    Keyboard(KeyboardViewModel.UiState(), object : KeyboardViewModel.ICallback {})
}

/**
 * Draws one selectable keycap tile; the check mark appears when shapeName equals selected, so an
 * empty shapeName with an empty selection still shows it.
 */
@Composable
fun KeycapShape(
    shapeName: String = "",
    selected: String = "",
    modifier: Modifier = Modifier,
    click: () -> Unit = {}
) {
    // Keyed on shapeName, the asset is opened, decoded and stripped of its nine-patch border once
    // per name rather than on every recomposition; an empty name yields null and no image is
    // drawn.
    val bitmap = remember(shapeName) {
        if (shapeName.isNotEmpty()) {
            ThemeUtils.stripNinePatchBorder(
                BitmapFactory.decodeStream(
                    context.assets.open(shapeName)
                )
            )
        } else {
            null
        }
    }

    Box(
        modifier = modifier
            .size(52.dp)
            .padding(5.dp)
            .testTag("keycap_shape")
            .onClickModifier { click() }, contentAlignment = Alignment.TopStart
    ) {
        // The shape is tinted gray, so only its outline and alpha show, not its own colours.
        bitmap?.let {
            Image(it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                colorFilter = ColorFilter.tint(Color.Gray)
            )
        }
        if (shapeName == selected) {
            Image(
                painter = painterResource(R.drawable.baseline_check_circle_black_filled_48),
                contentDescription = null,
                modifier = Modifier.width(16.dp).height(16.dp)
            )
        }
    }
}

/**
 * Returns before drawing anything when keycap styles are unsupported.
 */
@Preview
@Composable
fun KeycapShapes(
    selectedName: String = "",
    keycaps: List<String> = listOf(),
    supportKeycapStyle: Boolean = true,
    onShapeSelected: (String) -> Unit = {}
) {
    if (!supportKeycapStyle) {
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The inner row scrolls horizontally, so a long list stays on one line instead of
        // wrapping.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("keycap_shapes")
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Slot 0 never shows its own name: it is replaced by a dashed "none" tile that reports
            // an empty string. With keycaps = [a, b, c], the row shows the none tile plus tiles
            // for b and c, and an empty list shows nothing at all, not even the none tile.
            keycaps.forEachIndexed { idx, name ->
                if (idx == 0) {
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .padding(5.dp)
                            .testTag("keycap_shape_none")
                            .onClickModifier { onShapeSelected("") },
                        contentAlignment = Alignment.TopStart
                    ) {
                        DashedBorderRoundedRect(
                            modifier = Modifier.fillMaxSize()
                        )
                        // An empty selectedName is what marks the none tile as chosen, matching
                        // the empty string this tile reports when tapped.
                        if (selectedName.isEmpty()) {
                            Image(
                                painter = painterResource(R.drawable.baseline_check_circle_black_filled_48),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp),
                            )
                        }
                    }
                } else {
                    KeycapShape(name, selectedName) { onShapeSelected(name) }
                }
            }
        }
    }
}
