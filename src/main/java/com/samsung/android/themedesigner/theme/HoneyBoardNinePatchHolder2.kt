/*
 * Pairs a light and a dark nine-patch holder and exposes the one matching ThemeConfig's current
 * mode. It does this through the inherited uri, bitmap, ninePatch and cloneDrawable members. The
 * mode is read on every access, so a mode switch changes what callers get without any reload. save
 * nests each child's own preferences under imgLight and imgDark, and load rebuilds them through
 * UriHolderFactory. update forwards to whichever children are Updatable.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import app.ui.PrefixedPreferences

class HoneyBoardNinePatchHolder2 : NinePatchHolder, Updatable {
    var name: String? = null
    var imgLight: NinePatchHolder? = null
    var imgDark: NinePatchHolder? = null

    override var uri: Uri? = null
        get() {
            return if(ThemeConfig.getInstance().isLightMode()) {
                imgLight?.uri
            } else {
                imgDark?.uri
            }
        }
        set(value) {
            field = value
        }

    override var bitmap: Bitmap? = null
        get() {
            return if(ThemeConfig.getInstance().isLightMode()) {
                // The child's trimmed bitmap, the image with its nine-patch border already
                // removed, is returned in place of a preview bitmap.
                imgLight?.trimedBitmap
            } else {
                imgDark?.trimedBitmap
            }
        }
        set(value) {
            field = value
        }

    override var ninePatch: NinePatchDrawable? = null
        get() {
            return if(ThemeConfig.getInstance().isLightMode()) {
                imgLight?.ninePatch
            } else {
                imgDark?.ninePatch
            }

        }
        set(value) {
            field = value
        }



    override fun cloneDrawable(): NinePatchDrawable? {
        return if(ThemeConfig.getInstance().isLightMode()) {
            imgLight?.cloneDrawable()
        } else {
            imgDark?.cloneDrawable()
        }

    }

    constructor(uri: Uri) : super(uri)
    constructor(name: String) : super(null) {
        this.name = name
    }

    /**
     * getImg and setImg address one mode's child explicitly, whatever mode is currently active.
     */
    fun getImg(lightMode: Boolean): NinePatchHolder? {
        return if (lightMode) imgLight else imgDark
    }

    fun setImg(img: NinePatchHolder?, lightMode: Boolean) {
        if (lightMode) {
            imgLight = img
        } else {
            imgDark = img
        }
    }

    override fun load(p: PrefixedPreferences) {
        super.load(p)
        name = p.getString("name")
        // The nullable cast lets a null result leave that mode without an image instead of
        // throwing.
        imgLight = UriHolderFactory.instantiateHolder(
            p.getAs(
                "imgLight",
                PrefixedPreferences::class.java
            )
        ) as NinePatchHolder?
        imgDark = UriHolderFactory.instantiateHolder(
            p.getAs(
                "imgDark",
                PrefixedPreferences::class.java
            )
        ) as NinePatchHolder?
    }

    override fun save(): PrefixedPreferences {
        val p = super.save()
        p.putValue("name", name)
        // Each child's own save output is nested, so its type and fields travel with it for load.
        p.putValue("imgLight", imgLight?.save() )
        p.putValue("imgDark", imgDark?.save() )
        return p
    }

    override fun update() {
        // Children that are not Updatable, such as a plain NinePatchHolder, are skipped by the
        // safe casts.
        val light : Updatable? = imgLight as? Updatable
        light?.update()
        val dark : Updatable? = imgDark as? Updatable
        dark?.update()
    }
}
