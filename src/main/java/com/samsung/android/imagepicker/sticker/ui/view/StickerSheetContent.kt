/*
 * Builds a sheet body as a composable lambda that takes padding from its caller. A full-screen box
 * finishes the activity when tapped. Inside it, a panel is anchored to the bottom and renders the
 * activity's content for the given UI state and callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.onClickModifier
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel
import com.samsung.android.themedesigner.R

/**
 * Because the composable function type is implemented by delegation, an instance can be passed
 * wherever a (PaddingValues) -> Unit composable is expected. The lambda reads constructor values
 * fixed at creation, so showing a new uiState needs a new instance.
 */
class StickerSheetContent(
    private val activity: MyStickerComposeActivity,
    private val uiState: StickerPickerViewModel.UiState,
    private val callback: StickerPickerViewModel.ICallback,
) : @Composable (PaddingValues) -> Unit by ({
    /**
     * A tap that lands in the box outside the panel reaches the box's handler and closes the
     * activity.
     */
    innerPadding ->
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .fillMaxSize()
            .onClickModifier { activity.finish() }
    ) {
        // Modifier order matters here. The half-height cap is applied before innerPadding, so the
        // padding shrinks the content area inside that height. The 800.dp width cap and the
        // background then apply only inside the padding.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxHeight(0.5f) // 限制最大高度为屏幕一半
                .padding(innerPadding)
                .widthIn(max = 800.dp)
                .background(colorResource(R.color.colorPrimary))
                .onClickModifier {}, // 阻止点击事件穿透
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // ********************************************************
            // * inner content
            // ********************************************************
            activity.Content(uiState, callback)

        }
    }
})
