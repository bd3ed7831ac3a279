/*
 * Adds one lazy-grid cell per recent sticker, each showing the sticker's preview image and
 * reporting taps. The class implements Function1 by delegating to a lambda that captures the
 * constructor arguments, so calling an instance with a LazyGridScope emits the cells.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.onClickModifier
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

/**
 * The opt-in is needed because GlideImage is marked experimental in Glide's Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class RecentStickerItems(
    private val recentList: List<StickerCenterWrapper.Sticker>,
    private val callback: StickerPickerViewModel.ICallback,
    private val activity: MyStickerComposeActivity,
) : Function1<LazyGridScope, Unit> by ({ scope: LazyGridScope ->
    scope.items(
        recentList.size,
        key = null,
        span = null,
        contentType = StickerContentTypeByIndex(NullContentType, recentList)
    ) {
            // index runs from 0 until recentList.size, the count passed to items, so the lookup
            // below stays within the list; an empty list composes no cells.
            index ->
        // ########################################################
        // # item come here items start
        // ########################################################
        val sticker = recentList[index]
        // A tap notifies the view-model callback first and then the activity, both with the same
        // sticker.
        GlideImage(
            model = sticker.previewUri,
            contentDescription = "",
            modifier = Modifier
                .padding(10.dp)
                .onClickModifier { callback.stickerSelected(sticker); activity.stickerSelected(sticker) }
        )
    }
})
