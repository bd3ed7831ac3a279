/*
 * Turns a per-sticker type function into the index-based one that lazy grid items expect.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.StickerCenterWrapper

/**
 * Maps an index to its sticker's content type; a null result is passed through unchanged.
 */
class StickerContentTypeByIndex(
  private val contentType: Function1<StickerCenterWrapper.Sticker, Any?>,
  private val stickers: List<StickerCenterWrapper.Sticker>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // Throws IndexOutOfBoundsException for an index outside stickers.
    return contentType(stickers.get(index))
  }
}
