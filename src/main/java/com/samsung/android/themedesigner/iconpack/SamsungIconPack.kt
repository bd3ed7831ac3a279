package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import app.ui.ImageUtils
import app.ui.ThemePackageUtil
import com.samsung.android.themedesigner.theme.ThemeUtils

class SamsungIconPack(
    val context: Context,
    val pkgName: String,
    val displayName: String
) : IIconPack {
    /**
     * Construction throws if the theme package's resources cannot be obtained.
     */
    private var iconPackRes: Resources = ThemePackageUtil.getThemeResources(context, pkgName)!!

    companion object {
        const val bgResName = "ic_icon_bg"
        const val scaleResName = "icon_scale_size"
    }

    /**
     * Returns the icon drawable for this pack, decoded from the preview summary image
     * inside the theme APK assets.
     */
    override val icon: Drawable get() {
        // Throws if the asset is missing. The stream is closed once decoding is done.
        return iconPackRes.assets.open("preview/iconpack_summary.jpg").use { byteStream ->
            BitmapDrawable(context.resources, BitmapFactory.decodeStream(byteStream))
        }
    }

    /**
     * Returns the size scale multiplier applied when rendering icons in this pack.
     */
    override val iconScale: Float get() = scale

    /**
     * Converts the drawable identified by [name] in the theme resources into a PNG image
     * saved under [workingDir] and returns its Uri.
     */
    fun getImageUri(name: String?, workingDir: String): Uri? {
        if (name == null) {
            return null
        }
        // Returns null for a null name, a missing drawable, or any failure while cropping or
        // saving. Exceptions are logged, not thrown.
        return try {
            val bitmap = loadBitmap(name) ?: return null
            val cropped = ImageUtils.cropSquare384(bitmap)
            val output = ImageUtils.createTempImageFile(workingDir, "png")
            ImageUtils.saveAsPng(cropped, output)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            null
        }
    }

    override val name: String get() = displayName

    override val packageName: String get() = pkgName

    /**
     * Scale multiplier applied to this icon pack.
     */
    val scale: Float
        get() {
            val scaleId = iconPackRes.getIdentifier(scaleResName, "integer", pkgName)
            return if (scaleId > 0) {
                // The resource is a percentage, so 90 gives 0.9f. It is looked up on every access,
                // and a missing resource gives 1f.
                iconPackRes.getInteger(scaleId) * 0.01f
            } else {
                1f
            }
        }

    override val tray: Bitmap? get() {
        // Null when the pack defines no background drawable.
        return if (hasBg()) loadBitmap(bgResName) else null
    }

    /**
     * Checks whether this icon pack defines a background resource.
     *
     * This method looks for a drawable resource matching [bgResName] inside the theme package.
     */
    fun hasBg(): Boolean {
        // getIdentifier returns 0 when no resource matches.
        return iconPackRes.getIdentifier(bgResName, "drawable", pkgName) != 0
    }

    /**
     * Determines whether the resource [name] exists in this icon pack.
     */
    fun hasName(name: String): Boolean {
        return iconPackRes.getIdentifier(name, "drawable", pkgName) != 0
    }

    /**
     * Loads a drawable from the resources by its name and converts it to a [Bitmap].
     */
    fun loadBitmap(drawableName: String): Bitmap? {
        return try {
            val resId = iconPackRes.getIdentifier(drawableName, "drawable", pkgName)
            if (resId > 0) {
                val drawable = ResourcesCompat.getDrawable(iconPackRes, resId, null)
                ImageUtils.drawableToBitmap(drawable)
            } else {
                null
            }
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            null
        }
    }
}
