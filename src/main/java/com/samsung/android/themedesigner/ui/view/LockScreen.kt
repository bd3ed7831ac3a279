/*
 * Shows a lock screen preview in a fixed frame, with a switch that turns the lock image on or off.
 * When it is on, it also shows buttons to replace the image from the gallery or to crop the
 * current one. Lock only reads UiState and reports every user action through the ICallback
 * methods. LockScreen supplies both from a LockViewModel. A picked gallery image goes through
 * callback.fromGallery and then straight into the crop launcher, whose result reaches handleCrop.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import android.content.Context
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
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.LockViewModel
import app.ui.ActionButton
import app.ui.OnceFlag
import app.ui.ProgressDialog
import app.ui.ThemeUtils.createCropIntent
import app.ui.ThemeUtils.createImagePickerIntent
import app.ui.DimensionTokens.mediumSpacing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun Lock(
    uiState: LockViewModel.UiState,
    callback: LockViewModel.ICallback
) {
    // Builds the crop intent for both paths, the image picked from the gallery and the Crop
    // button, so they launch the crop activity the same way.
    fun cropIntent(context: Context, uri: Uri) = createCropIntent(
        context,
        uri
    )

    val context = LocalContext.current
    // Prevents launching another picker while one is already open
    val checker = remember { mutableStateOf(OnceFlag()) }
    val coroutineScope = rememberCoroutineScope()
    // The flag is cleared before the result code is checked, so a cancelled crop also frees it.
    // Only an OK result with non-null data is passed to handleCrop.
    val crop = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checker.value.triggered = false
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let(callback::handleCrop)
        }
    }
    // Clears the flag as soon as the picker returns, so the crop launched below does not go
    // through tryAcquire.
    val gallery = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checker.value.triggered = false
        if (it.resultCode == Activity.RESULT_OK) {
            // Runs on Dispatchers.IO, with showProgress and hideProgress around the fromGallery
            // call. If the result data is null, or fromGallery returns null, no crop is launched
            // and the progress is still hidden.
            coroutineScope.launch(Dispatchers.IO) {
                callback.showProgress()
                it.data?.let(callback::fromGallery)?.let { uri ->
                    crop.launch(cropIntent(context, uri))
                }
                callback.hideProgress()
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The frame is 315 by 560 dp. A bias of (0, -0.1) centres it horizontally and places it
        // slightly above the vertical centre.
        Box(
            modifier = Modifier
                .size(315.dp, 560.dp)
                .align(BiasAlignment(0f, -0.1f)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                bitmap = uiState.preview.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(mediumSpacing))
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A bias of (0.9, -0.9) puts the switch near the frame's top-right corner, over the
            // preview.
            Switch(
                checked = uiState.useLock,
                onCheckedChange = { callback.onUseLockChanged(it) },
                modifier = Modifier.align(BiasAlignment(0.9f, -0.9f))
            )
            // The edit and crop buttons exist only while useLock is true. A vertical bias of 0.5
            // puts their row halfway between the centre and the bottom.
            if (uiState.useLock) {
                Row(
                    modifier = Modifier.align(BiasAlignment(0.0f, 0.5f)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    ActionButton(
                        icon = R.drawable.baseline_edit_black_48,
                        label = stringResource(id = R.string.change)
                    ) {
                        if (checker.value.tryAcquire()) {
                            gallery.launch(createImagePickerIntent(context, true))
                        }
                    }
                    ActionButton(
                        icon = R.drawable.baseline_crop_black_48,
                        label = stringResource(id = R.string.crop)
                    ) {
                        if (checker.value.tryAcquire()) {
                            // Re-crops the image at uiState.uri directly and skips the gallery.
                            crop.launch(cropIntent(context, uiState.uri))
                        }
                    }
                }
            }
        }
    }
    // Placed after the outer Box and driven only by uiState.progress, which the callback's
    // showProgress and hideProgress are meant to change.
    ProgressDialog(uiState.progress)
}

/**
 * Collects the view model's state in a lifecycle-aware way and passes its current value, together
 * with model.callback, into Lock.
 */
@Composable
fun LockScreen(model: LockViewModel = viewModel()) = Lock(
    uiState = model.uiState.collectAsStateWithLifecycle().value,
    callback = model.callback
)
