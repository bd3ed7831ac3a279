/*
 * Adds a lazily decoded preview bitmap to a theme item. The bitmap is decoded once from the uri,
 * scaled against PREVIEW_SIZE, and cached until it is reset to null. It is null whenever uri is
 * null.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Bitmap
import android.net.Uri
import app.ui.ImageUtils

open class ImageHolder(uri: Uri?) : ThemeItem(uri) {
    val PREVIEW_SIZE: Int = 600

    open var bitmap: Bitmap? = null
        get() {
            if (uri == null) return null
            if (field == null)
                field = ImageUtils.decodeBitmapScaled(uri, PREVIEW_SIZE)
            return field
        }

}
