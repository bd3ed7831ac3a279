/*
 * Shows a fixed-size preview image of the messages screen with colour swatches laid over it, each
 * bound to one colour slot of the UI state. MessageScreen collects the view model's state and
 * hands it, with the model's callback, to Message. Each swatch sends a picked colour or a reset
 * back through callback.colorChanged with its slot index, where null means reset. The showPicker
 * flag is local to each swatch, so tapping one swatch opens only that swatch's dialog.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.samsung.android.themedesigner.domain.MessageTask
import com.samsung.android.themedesigner.ui.viewmodel.MessageViewModel

import app.ui.ColorCircleWithRing
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens.mediumSpacing

@Composable
fun Message(uiState: MessageViewModel.UiState, callback: MessageViewModel.ICallback) {
    Box(modifier = Modifier
        .fillMaxSize()
    ) {
        // A fixed 315 by 560 dp frame, centred horizontally and pushed slightly above the vertical
        // centre, since bias runs from -1 (start or top) to 1 (end or bottom).
        Box(modifier = Modifier
            .size(315.dp, 560.dp)
            .align(BiasAlignment(0f, -0.1f))) {

            // Crop keeps the bitmap's aspect ratio and trims any overflow so the preview fills the
            // frame before its corners are rounded.
            Image(
                bitmap = uiState.preview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(mediumSpacing))
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Each bias places a swatch relative to the frame. The fifth argument is passed
            // through as the swatch style. The last argument turns on alpha in the picker, and
            // here it is true for every background slot and false for every text slot.
            MyCircle(uiState, callback, Modifier.align(BiasAlignment(0.6f, -0.38f)), MessageTask.SENT_BG, 0, true)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(0.6f, -0.62f)), MessageTask.SENT_TEXT, 1, false)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(0.65f, 0.35f)), MessageTask.RECEIVE_BG, 0, true)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(0.6f, 0.08f)), MessageTask.RECEIVE_TEXT, 1, false)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.84f, 0.0f)), MessageTask.PHOTOID_BG, 1, true)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.84f, 0.24f)), MessageTask.PHOTOID_TEXT, 0, false)

            MyCircle(uiState, callback, Modifier.align(BiasAlignment(-0.2f, -0.1f)), MessageTask.LINK_TEXT, 3, false)
        }
    }
}

/**
 * Colour swatch for one colour slot; tapping it opens a picker, the reset action clears the slot.
 */
@Composable
private fun MyCircle(
    state: MessageViewModel.UiState,
    callback: MessageViewModel.ICallback,
    modifier: Modifier,
    idx: Int,
    style: Int,
    showAlpha: Boolean
) {
    // Because remember is used, each swatch keeps its own flag across recompositions.
    var showPicker by remember { mutableStateOf(false) }
    // The first lambda opens the dialog when the swatch is tapped, and the second resets the slot
    // by sending null.
    ColorCircleWithRing(
        modifier, state.circleColors[idx],
        style,
        { showPicker = true },
        { callback.colorChanged(idx, null) }
    )
    if (showPicker) {

        // The dialog starts from the slot's current colour, converted to an ARGB int.
        ColorPickerDialog(
            state.circleColors[idx].currentColor.toArgb(),
            showAlpha,
            null,
            { newColor ->
                showPicker = false
                // The swatch reads its colour from state.circleColors, not from newColor, so it
                // only changes once uiState changes.
                callback.colorChanged(idx, newColor)
            },
            { showPicker = false }
        )
    }
}

@Composable
fun MessageScreen(model: MessageViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Message(uiState = uiState, callback = model.callback)
}

@Preview(
    showBackground = true, device = Devices.TABLET, widthDp = 600, heightDp = 960
)
@Composable
fun MessageScreenPreview() {
    // An object with an empty body compiles only if every ICallback member has a default body.
    Message(uiState = MessageViewModel.UiState(), object : MessageViewModel.ICallback {})
}
