/*
 * Keeps the editing state of one app icon in an IconEditInfo, keyed by package name and an
 * optional class name. That state is filled either from a chosen image URI or from the installed
 * app icon. Both init paths call clear first, so earlier edits are dropped before new image
 * references are written. Adaptive icons have their background, monochrome and foreground layers
 * saved under workingDir as separate images, while other icons are rasterized into one image.
 * Subclasses supply the save data, URI storage and override flag.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.ui.ImageUtils
import app.ui.ThemeUtils

abstract class BaseIconInfo (val packageName: String, val className: String?) {
    var iconEditInfo = IconEditInfo()

    fun inIconPack() = iconEditInfo.hasIconInIconPack
    fun inIconPack(b: Boolean) {iconEditInfo.hasIconInIconPack = b }

    /**
     * Only sets the adaptive and inverse-mask flags. It never clears them and writes no image
     * references.
     */
    fun checkAdaptive(context: Context) {
        val icon = getAppIcon(context)
        if (icon is AdaptiveIconDrawable) {
            iconEditInfo.isAdaptiveIcon = true
            iconEditInfo.inverseMask = true
        }
    }

    /**
     * The new IconEditInfo starts with BasicParams as its shader params, so a reset icon starts
     * with basic shader settings.
     */
    open fun clear() {
        iconEditInfo = IconEditInfo()
        iconEditInfo.shaderParams = ShaderParams.BasicParams()
    }

    open fun getAppIcon(context: Context): Drawable? {
        return ThemeUtils.getAppIcon(context, packageName)
    }

    open fun getLabel(context: Context): String? {
        return ThemeUtils.getAppLabel(context, packageName)
    }

    abstract fun getSaveData(): IconInfoSaveData
    abstract fun setUri(uri: Uri)
    abstract fun getUri(): Uri?


    fun init(uri: Uri) {
        // The image URI is recorded and the icon is marked updated and no longer original before
        // setUri hands the URI to the subclass.
        clear()
        iconEditInfo.iconImg = uri.toString()
        iconEditInfo.updated = true
        iconEditInfo.isOriginalIcon = false
        setUri(uri)
    }

    fun initWithAppIcon(context: Context, workingDir: String) {
        clear()

        // When the app has no icon, the method returns with edit info that clear has just reset
        // and no images set.
        val icon = getAppIcon(context) ?: return

        if (icon is AdaptiveIconDrawable) {
            // The empty background is written first, so it stays in place when the adaptive icon
            // has no background layer. The one-dot mask and inverse mask are likewise set for
            // every adaptive icon.
            iconEditInfo.bgImg = IconPackUtil.emptyBackground.toString()
            iconEditInfo.isAdaptiveIcon = true
            iconEditInfo.inverseMask = true
            iconEditInfo.maskImg = IconPackUtil.oneDotMask.toString()
            iconEditInfo.maskName = "icon_mask_onedot"

            val background = icon.background
            if (background != null) {
                val uri = IconPackUtil.getImageUriForAdaptiveIcon(background, workingDir)
                iconEditInfo.bgImg = uri.toString()
            }

            // A null monochrome or foreground layer leaves monoImg or iconImg as clear left it.
            val monochrome = icon.monochrome
            if (monochrome != null) {
                val uri = IconPackUtil.getImageUriForAdaptiveIcon(monochrome, workingDir)
                iconEditInfo.monoImg = uri.toString()
            }

            val foreground = icon.foreground
            if (foreground != null) {
                val uri = IconPackUtil.getImageUriForAdaptiveIcon(foreground, workingDir)
                iconEditInfo.iconImg = uri.toString()
            }

        } else {
            // The whole drawable becomes a single icon image. Background and mask fields stay at
            // their reset values.
            val bitmap = ImageUtils.drawableToBitmap(icon)
            val uri = IconPackUtil.getImageUri(bitmap, workingDir)
            iconEditInfo.iconImg = uri.toString()
        }
    }

    abstract fun isOverride(): Boolean

    fun isEditInfoReady() = iconEditInfo.isInitialized()

    /**
     * Returns null until IconEditInfo reports that it is initialized. preview returns the same
     * result unless a subclass overrides it.
     */
    open fun bitmap(): Bitmap? {
        return if (isEditInfoReady()) {
            iconEditInfo.getResultBitmap()
        } else null
    }

    open fun preview(): Bitmap? {
        return bitmap()
    }

    /**
     * Unlike initWithAppIcon, this does not clear the state and writes the monochrome layer
     * tinted. A non-adaptive icon or a missing monochrome layer leaves monoImg unchanged.
     */
    fun updateMonoImg(context: Context, tint: Int, workingDir: String) {
        val icon = getAppIcon(context)
        if (icon is AdaptiveIconDrawable) {
            val monochrome = icon.monochrome
            if (monochrome != null) {
                val uri = IconPackUtil.getUriForIcon(monochrome, tint, workingDir)
                iconEditInfo.monoImg = uri.toString()
            }
        }
    }

    companion object {
        const val CLASS_TYPE_PREDEFINED: Int = 1
        const val CLASS_TYPE_PREDEFINED2: Int = 2
        const val CLASS_TYPE_CUSTOM: Int = 3
        const val CLASS_TYPE_ALL_APPS: Int = 4
        const val CLASS_TYPE_FOLDER: Int = 5
        const val CLASS_TYPE_LIVE: Int = 6
    }
}
