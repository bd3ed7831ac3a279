/*
 * Fills a lazy grid with one cropped image cell for each entry in the UI state's preview list.
 * Cells whose preview type is 22 sit in a ScaleBox whose click asks the view model callback for an
 * intent and launches it through the activity-result launcher. Every other cell sits in a ShakeBox
 * that gets no onClick. The OnceFlag held in the shared checker state gates each launch, so a
 * launch happens only when tryAcquire succeeds.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.ui.DimensionTokens
import app.ui.OnceFlag
import app.ui.ScaleBox
import app.ui.ShakeBox
import app.ui.onClickModifier

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

/**
 * Holds the state, callback, launcher and flag that the grid body needs, so the body can be handed
 * over as a plain LazyGridScope function.
 */
class PreviewGridContent(
    private val uiState: MainThemeViewModel.UiState,
    private val callback: MainThemeViewModel.ICallback,
    private val custom: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val checker: MutableState<OnceFlag>,
) : (LazyGridScope) -> Unit {
    override fun invoke(it: LazyGridScope) {
        // Each cell's index both selects its preview and builds its test tag; for example, index 3
        // reads previews[3] and is tagged preview_3.
        it.items(uiState.previews.size) { index ->
            // Only previews of type 22 react to clicks by launching the returned intent
            if (uiState.previews[index].type == 22) {
                // The image's click modifier invokes t, the lambda that ScaleBox passes to its
                // content. The corner radius resolves to DimensionTokens.mediumSpacing, because
                // the let block ignores largeSpacing and returns mediumSpacing.
                ScaleBox(content = { t ->
                    Image(
                        contentDescription = null,
                        bitmap = uiState.previews[index].bitmap.asImageBitmap(),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(5.dp)
                            .fillMaxSize()
                            .onClickModifier { t() }
                            .testTag("preview_$index") // Test tag for UI testing
                            .clip(
                                RoundedCornerShape(
                                    DimensionTokens.largeSpacing
                                        .let { _ ->
                                            DimensionTokens.mediumSpacing
                                        })
                            )
                    )
                }, onClick = {
                    val intent = callback.previewClicked(index)
                    if (intent != null) {
                        // A null intent from previewClicked launches nothing; a non-null one
                        // launches only if the shared OnceFlag grants tryAcquire.
                        if (checker.value.tryAcquire()) {
                            // The launched activity's result arrives at the callback the launcher
                            // was registered with, not here.
                            custom.launch(intent)
                        }
                    }
                })

            } else {
                // Its content wires the image click to t in the same way, and the corner radius is
                // again mediumSpacing, but no onClick is passed.
                ShakeBox(content = { t ->
                    Image(
                        contentDescription = null,
                        bitmap = uiState.previews[index].bitmap.asImageBitmap(),
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.padding(5.dp)
                            .fillMaxSize()
                            .onClickModifier { t() }
                            .testTag("preview_$index") // Test tag for UI testing
                            .clip(
                                RoundedCornerShape(
                                    DimensionTokens.largeSpacing
                                        .let { _ ->
                                            DimensionTokens.mediumSpacing
                                        })
                            )
                    )
                })
            }
        }
    }
}
