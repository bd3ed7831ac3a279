/*
 * Forwards ThemeConfig observer notifications to the callback as an Int, and repaints the theme
 * palette from a main color or a saturation style. Each change refreshes ThemeConfig. init
 * registers the listener and clear removes it, so they should be called in pairs.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.ui.Observer
import app.ui.ObserverList
import app.ui.ImageUtils
import com.samsung.android.themedesigner.theme.ThemeConfig

open class CustomTask(
    callback: (Int) -> Unit,
) {
    val listener: Observer = object: Observer {
        override fun updated(e: ObserverList, data: Any) {
            // The notification data is cast to Int, so any other type throws ClassCastException.
            callback(data as Int)
        }
    }

    fun changeMainColor(color: Int) {
        val hsv = FloatArray(3)
        // The color is turned into hue, saturation and value, which setPalette applies for the
        // current light or dark mode.
        Color.colorToHSV(color, hsv)
        ThemeConfig.getInstance().let {
            it.setPalette(hsv, it.isLightMode)
            it.refresh()
        }
    }

    fun changeStyle(_style: Int) {
        ThemeConfig.getInstance().let {
            it.setPaletteSaturation(_style, it.isLightMode)
            it.refresh()
        }
    }

    open fun init() = ThemeConfig.getInstance().observers.observers.add(listener)
    open fun clear() = ThemeConfig.getInstance().observers.observers.remove(listener)

    companion object {
        fun preview(id: Int, context: Context): Bitmap = ImageUtils.inflateToBitmapSized(context, id,315,560, 720, 1280)
    }
}
