/*
 * Adapts a span function over stickers for a lazy grid that asks for spans by position, so each
 * cell's span can depend on the sticker it shows.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.samsung.android.imagepicker.StickerCenterWrapper

/**
 * Turns a per-sticker span function into the index-based span callback, passing the grid's span
 * scope through unchanged. stickers must still hold every index the grid asks for.
 */
class StickerSpanByIndex(
  private val span: Function2<LazyGridItemSpanScope, StickerCenterWrapper.Sticker, GridItemSpan>,
  private val stickers: List<StickerCenterWrapper.Sticker>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
    // An index past the end of stickers throws from List.get; there is no default span to fall
    // back on.
    return span(scope, stickers.get(index))
  }
}
