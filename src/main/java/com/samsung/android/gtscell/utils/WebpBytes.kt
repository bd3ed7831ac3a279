/*
 * Encodes a bitmap as WebP at quality 90 and returns the compressed bytes collected in an
 * in-memory stream.
 */
package com.samsung.android.gtscell.utils

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

private object WebpBytes : (Bitmap) -> ByteArray{
    override fun invoke(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.WEBP, 90, stream)
        return stream.toByteArray()
    }
}
