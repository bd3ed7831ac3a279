/*
 * Draws one sticker cell of a lazy grid: the sticker is looked up by index in the list given at
 * construction, its preview is loaded with Glide, and a tap reports it to the view-model callback
 * and to the activity. One instance can be invoked for every index of the grid.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.onClickModifier
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.samsung.android.imagepicker.StickerCenterWrapper
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

@OptIn(ExperimentalGlideComposeApi::class)
class StickerGridItem(
  private val stickers: List<StickerCenterWrapper.Sticker>,
  private val callback: StickerPickerViewModel.ICallback,
  private val activity: MyStickerComposeActivity
) {
  /**
   * Padding comes before the click modifier, so the 10dp ring around the preview is also part of
   * the tap target.
   */
  @Composable
  operator fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    // get throws past the end of the list, so the grid's item count must equal this list's size.
    val sticker = stickers.get(index)
    // The view-model callback runs before the activity's own stickerSelected on each tap.
    val modifier: Modifier = Modifier.padding(10.dp).onClickModifier {
        callback.stickerSelected(sticker)
        activity.stickerSelected(sticker)
      }
    // The empty content description gives the preview no spoken label.
    GlideImage(sticker.previewUri, "", modifier)
  }
}
