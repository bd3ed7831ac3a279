/*
 * Turns an image uri into a NinePatchDrawable by loading the bitmap, parsing its border into
 * stretch divisions and stripping that border. trimedBitmap and ninePatch are computed lazily and
 * cached. rangeLists is filled as a side effect of building the trimmed bitmap, so it is set only
 * once one of these paths has run. invalidateDrawable clears both caches, and the next read
 * reloads from the current uri.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import app.ui.ImageUtils
import app.ui.NinePatchDivisions

open class NinePatchHolder(uri: Uri?) : ThemeItem(uri) {
    private var rangeLists: NinePatchDivisions? = null

    open var bitmap: Bitmap? = null

    var trimedBitmap: Bitmap? = null
        get() {
            if (field == null) {
                val bitmap = ImageUtils.loadBitmapFromUri(uri)?:return null
                rangeLists = ThemeUtils.parseNinePatch(bitmap)
                field = ThemeUtils.stripNinePatchBorder(bitmap)
            }
            return field
        }

    open fun cloneDrawable(): NinePatchDrawable? {
        val safeUri = uri?:return null
        (if ("$uri".contains(".9.png")) trimedBitmap else null)?:run {
            if("$uri".contains(".9.png")) {
                val bitmap = ImageUtils.loadBitmapFromUri(safeUri) ?: run {
                    ThemeUtils.logErrorMessage("URI load failure : $safeUri")
                    return null
                }
                rangeLists = ThemeUtils.parseNinePatch(bitmap)
                trimedBitmap = ThemeUtils.stripNinePatchBorder(bitmap)
            } else {
                // A plain image is used as a nine-patch without stretch areas.
                trimedBitmap = ImageUtils.loadBitmapFromUri(safeUri)
                rangeLists = NinePatchDivisions().apply {
                    xDivisions = ArrayList<Any>()
                    yDivisions = ArrayList<Any>()
                }
            }
        }
        // Unlike ninePatch, this result is not stored in the holder.
        return ImageUtils.createNinePatch(
            rangeLists, trimedBitmap
        )
    }

    open var ninePatch: NinePatchDrawable? = null
        get() {
            val safeUri = uri?: return null
            field.let {
                if(it== null) {
                    // Unlike cloneDrawable, this path always parses a nine-patch border without
                    // checking for a .9.png name.
                    if (trimedBitmap == null) {
                        val bitmap = ImageUtils.loadBitmapFromUri(safeUri) ?: return null
                        rangeLists = ThemeUtils.parseNinePatch(bitmap)
                        trimedBitmap = ThemeUtils.stripNinePatchBorder(bitmap)
                    }
                    field = ImageUtils.createNinePatch(
                        rangeLists, trimedBitmap
                    )
                }
                return field
            }
        }

    open fun invalidateDrawable() {
        // With trimedBitmap null, the next access also recomputes rangeLists.
        trimedBitmap = null
        ninePatch = null
    }
}
