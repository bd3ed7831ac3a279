/*
 * Compose home-screen editor that shows a wallpaper preview with buttons to pick a new image or
 * crop the current one, plus an optional badge color circle. Home only renders
 * HomeViewModel.UiState and sends each user action to the ICallback. Picking an image goes from
 * the gallery result to callback.fromGallery on an IO coroutine, then to the crop launcher, then
 * to callback.handleCrop; a true result opens a confirmation dialog that reports the choice
 * through updateWallpaper. Both buttons launch only when tryAcquire on a shared OnceFlag succeeds,
 * and both result handlers reset its triggered field. HomeScreen binds a real view model, and
 * HomeScreenPreview uses default state.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.domain.HomeTask
import com.samsung.android.themedesigner.ui.viewmodel.HomeViewModel

import app.ui.ActionButton
import app.ui.ColorCircleWithRing
import app.ui.ColorPickerDialog
import app.ui.DimensionTokens
import app.ui.OnceFlag
import app.ui.ProgressDialog
import app.ui.SimpleDialog
import app.ui.ThemeUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun Home(uiState: HomeViewModel.UiState, callback: HomeViewModel.ICallback) {
    val inspectionMode = LocalInspectionMode.current
    val context = LocalContext.current
    // Kept in remembered state so the same OnceFlag instance survives recomposition; both result
    // handlers reset it even on a canceled result, so the buttons can launch again afterwards.
    val checker = remember { mutableStateOf(OnceFlag()) }
    val showWallpaperDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    fun cropIntent(uri: Uri) = ThemeUtils.createCropIntent(context, uri)
    // On RESULT_OK the dialog opens only if data is non-null and handleCrop returns true; null
    // data gives null, and null == true is false.
    val crop = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        checker.value.triggered = false
        if (activityResult.resultCode == Activity.RESULT_OK) {
            showWallpaperDialog.value = activityResult.data?.let(callback::handleCrop) == true
        }
    }

    // Gallery results feed the crop step rather than being applied directly.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        checker.value.triggered = false
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // fromGallery runs on Dispatchers.IO with the progress dialog shown around it; the
            // crop activity is launched from this coroutine before the progress is hidden.
            coroutineScope.launch(Dispatchers.IO) {
                callback.showProgress()
                val uri = activityResult.data?.let(callback::fromGallery)
                if (uri != null) {
                    crop.launch(cropIntent(uri))
                }
                callback.hideProgress()
            }
        }
    }

    // Color circle that opens a color picker on click and clears the color on long press
    @Composable
    fun MyCircle(
        modifier: Modifier,
        idx: Int,
        strokeWidth: Int,
        remove: Boolean,
    ) {
        // Each circle keeps its own picker visibility, so the picker of one circle does not open
        // another.
        val showPicker = remember { mutableStateOf(false) }
        ColorCircleWithRing(
            modifier = modifier,
            uiData = uiState.circleColors[idx],
            strokeWidth = strokeWidth,
            onClick = { showPicker.value = true },
            onLongPress = { callback.colorChanged(idx, null) }
        )
        // Picking closes the dialog and then reports the color; dismissing only closes it.
        // withAlpha follows the remove argument.
        if (showPicker.value) {
            ColorPickerDialog(
                color = uiState.circleColors[idx].currentColor.toArgb(),
                withAlpha = remove,
                bitmap = null,
                onPicked = { color ->
                    showPicker.value = false
                    callback.colorChanged(idx, color)
                },
                onDismiss = { showPicker.value = false }
            )
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Fixed 315 by 560 dp frame; a vertical bias of -0.1 places it slightly above center.
        Box(
            modifier = Modifier
                .size(315.dp, 560.dp)
                .align(BiasAlignment(0f, -0.1f)),
            contentAlignment = Alignment.TopStart
        ) {
            // In inspection mode a bundled drawable stands in for uiState.preview.
            Image(
                bitmap = if (inspectionMode) {
                    ImageBitmap.imageResource(R.drawable.homescreen_1)
                } else {
                    uiState.preview.asImageBitmap()
                },
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                    .fillMaxSize()
            )

            // A vertical bias of -0.9 keeps the buttons near the top edge of the frame.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.align(BiasAlignment(0f, -0.9f))
            ) {
                ActionButton(
                    icon = R.drawable.baseline_edit_black_48,
                    label = stringResource(R.string.change),
                    onClick = {
                        if (!uiState.loading && checker.value.tryAcquire()) {
                            // Ignored while loading or while the flag is already held by an
                            // earlier launch.
                            gallery.launch(ThemeUtils.createImagePickerIntent(context, true))
                        }
                    }
                )
                ActionButton(
                    icon = R.drawable.baseline_crop_black_48,
                    label = stringResource(R.string.crop),
                    onClick = {
                        if (!uiState.loading && checker.value.tryAcquire()) {
                            // Crops the current uiState.uri directly, skipping the gallery step.
                            crop.launch(cropIntent(uiState.uri))
                        }
                    }
                )
            }

            // The badge circle edits the color at index HomeTask.BADGE_BG with a 1-wide ring;
            // remove is true, so its picker allows alpha.
            if (uiState.badgeColor) {
                MyCircle(
                    Modifier.align(BiasAlignment(-0.52f, 0.25f)),
                    HomeTask.BADGE_BG,
                    1,
                    true
                )
            }
        }
    }
    // Drawn outside the preview frame, so it is not clipped by the 315 by 560 dp box.
    ProgressDialog(uiState.progress)

    // Yes calls updateWallpaper(true), dismissing outside calls updateWallpaper(false), and No
    // only closes without calling back.
    if (showWallpaperDialog.value) {
        val onDismiss = { showWallpaperDialog.value = false }
        SimpleDialog(
            title = stringResource(R.string.confirm_initialization),
            positiveTextId = R.string.yes,
            negativeTextId = R.string.no,
            onPositive = {
                onDismiss()
                callback.updateWallpaper(true)
            },
            onNegative = onDismiss,
            onDismiss = {
                onDismiss()
                callback.updateWallpaper(false)
            }
        )
    }
}

@Composable
fun HomeScreen(vm: HomeViewModel = viewModel()) {
    // Collection follows the lifecycle, and each new state recomposes Home.
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    Home(uiState, vm.callback)
}

@Composable
fun HomeScreenPreview() {
    val uiState = HomeViewModel.UiState()
    // An object that overrides nothing compiles only because every ICallback method has a default
    // body.
    val callback = object : HomeViewModel.ICallback {}
    Home(uiState, callback)
}
