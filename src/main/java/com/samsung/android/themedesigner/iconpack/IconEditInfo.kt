/*
 * Holds the editable settings for one icon (image references, position, scale, mask, color and
 * shader options) and renders them into a bitmap through IconRenderer. Shader parameters are kept
 * both as an object and as a serialized string, and clone, copy and the Parcel constructor rebuild
 * the object from the string. Position edits work in a square of ICON_SIZE pixels, and each one
 * sets updated.
 */
package com.samsung.android.themedesigner.iconpack

import android.graphics.Bitmap
import android.os.Parcel
import com.google.gson.Gson
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.runBlocking

class IconEditInfo() {
    var inverseMask: Boolean = false
    var hasIconInIconPack: Boolean = false
    var bgAsMask: Boolean = true
    var posX = 0f
    var posY = 0f
    var scale = 1f
    var iconImg: String? = null
    var bgImg: String? = null
    var maskImg: String? = null
    var frontImg: String? = null
    var monoImg: String? = null
    var maskScale: Float = 1f
    var maskColor: Int? = null
    var maskName: String = ""
    var iconColor: Int? = null
    var monoChromeTint: Int? = null
    var isAdaptiveIcon: Boolean = false
    var shaderParamStr: String? = null
    /**
     * Setting this also rewrites shaderParamStr, so assigning null clears the stored string too.
     */
    var shaderParams: ShaderParams? = null
        set(sp) {
            field = sp
            shaderParamStr = sp?.serialize()
        }
    var updated = false

    var isOriginalIcon = true

    constructor(parcel: Parcel) : this() {
        val gson = Gson()
        // The parcel holds this object as JSON, and copy then rebuilds shaderParams from the
        // parsed shaderParamStr rather than taking the parsed object.
        val o = gson.fromJson(parcel.readString(), IconEditInfo::class.java)
        copy(o)
    }

    fun getResultBitmap(): Bitmap? {
        // This only logs; rendering is still attempted.
        if (!isInitialized()) {
            ThemeUtils.logErrorMessage("not initialized.")
        }

        return try {
            getResultBitmap(this)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            null
        }.also {
            if (it == null) {
                ThemeUtils.logInfo("getResultBitmap return null")
            }
        }
    }

    fun getResultBitmap(info: IconEditInfo): Bitmap? {
        return runBlocking {
            // Without an initialized renderer this yields null, which the caller logs.
            val ir = IconRenderer.initializedInstance ?: return@runBlocking null
            // a null result is retried once
            ir.render(info) ?: ir.render(info)
        }
    }

    fun clone(forSave: Boolean = false): IconEditInfo {
        val iconEditInfo = IconEditInfo()
        iconEditInfo.isAdaptiveIcon = isAdaptiveIcon
        iconEditInfo.inverseMask = inverseMask
        iconEditInfo.hasIconInIconPack = hasIconInIconPack
        iconEditInfo.bgAsMask = bgAsMask
        iconEditInfo.posX = posX
        iconEditInfo.posY = posY
        iconEditInfo.scale = scale
        iconEditInfo.iconImg = iconImg
        iconEditInfo.bgImg = bgImg
        iconEditInfo.maskImg = maskImg
        iconEditInfo.frontImg = frontImg
        iconEditInfo.monoImg = monoImg
        iconEditInfo.maskScale = maskScale
        iconEditInfo.maskColor = maskColor
        iconEditInfo.maskName = maskName
        iconEditInfo.iconColor = iconColor
        iconEditInfo.monoChromeTint = monoChromeTint
        // A clone made for saving keeps only the string form and leaves shaderParams null.
        if (!forSave) {
            iconEditInfo.shaderParams = shaderParamStr?.let {
                ShaderParams.deserialize(it)
            }
        }
        // This must come after shaderParams is set, because that setter overwrites shaderParamStr
        // with a freshly serialized value; assigning here keeps the source string exactly.
        iconEditInfo.shaderParamStr = shaderParamStr
        iconEditInfo.updated = updated
        iconEditInfo.isOriginalIcon = isOriginalIcon
        return iconEditInfo
    }

    fun copy(info: IconEditInfo) {
        isAdaptiveIcon = info.isAdaptiveIcon
        inverseMask = info.inverseMask
        hasIconInIconPack = info.hasIconInIconPack
        bgAsMask = info.bgAsMask
        posX = info.posX
        posY = info.posY
        scale = info.scale
        iconImg = info.iconImg
        bgImg = info.bgImg
        maskImg = info.maskImg
        frontImg = info.frontImg
        monoImg = info.monoImg
        maskScale = info.maskScale
        maskColor = info.maskColor
        maskName = info.maskName
        iconColor = info.iconColor
        monoChromeTint = info.monoChromeTint
        // The object is rebuilt from the source's string, not shared with the source, and the
        // string is copied afterwards for the same reason as in clone.
        shaderParams = info.shaderParamStr?.let {
            ShaderParams.deserialize(it)
        }
        shaderParamStr = info.shaderParamStr
        updated = info.updated
        isOriginalIcon = info.isOriginalIcon
    }

    /**
     * An icon counts as initialized when it has either an icon image or a background image.
     */
    fun isInitialized(): Boolean = iconImg != null || bgImg != null

    fun moveToCenter() {
        // For example, scale 0.5 gives posX = 384 * 0.5 / 2 = 96, which centers the 192-pixel icon
        // in the 384-pixel square.
        posX = (ICON_SIZE * (1f - scale)) / 2f
        posY = posX
        updated = true
    }

    fun updatePos(dx: Float, dy: Float) {
        posX += dx
        posY += dy
        updated = true
    }

    // scales around the icon center
    fun updateScale(scaleRatio: Float) {
        // The icon is square, so one offset serves both axes. For example, scale 1 and ratio 0.5
        // give dx = 384 * 0.5 / 2 = 96, and the 192-pixel result keeps the same center.
        val dx = scale * ICON_SIZE * (1 - scaleRatio) / 2
        posX += dx
        posY += dx
        scale *= scaleRatio
        updated = true
    }

    companion object {
        const val ICON_SIZE = 384
    }
}
