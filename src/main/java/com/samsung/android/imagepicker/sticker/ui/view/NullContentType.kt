/*
 * Gives StickerContentTypeByIndex a mapping under which all stickers share one content type.
 */
package com.samsung.android.imagepicker.sticker.ui.view

/**
 * Content-type function that returns null for every item.
 */
object NullContentType : Function1<Any?, Any?> {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
