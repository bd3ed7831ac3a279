/*
 * A single-method callback for store requests, so a lambda can serve as one.
 */
package com.samsung.android.imagepicker.sticker.domain

import java.io.InputStream

/** Gets the answer of a store request: the HTTP status (-1 when it failed) and the body. */
fun interface PopularStickerConsumer {
    fun accept(code: Int, stream: InputStream?)
}
