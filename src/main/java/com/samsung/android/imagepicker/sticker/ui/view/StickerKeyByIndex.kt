/*
 * Adapts a key function over stickers for callers that only know positions: a list lookup, then
 * the key call, and an out-of-range index throws from List.get.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.StickerCenterWrapper

/**
 * Turns a per-sticker key function into the index-based form; index must be within stickers.
 */
class StickerKeyByIndex(
  private val key: Function1<StickerCenterWrapper.Sticker, Any>,
  private val stickers: List<StickerCenterWrapper.Sticker>
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    return key(stickers.get(index))
  }
}
