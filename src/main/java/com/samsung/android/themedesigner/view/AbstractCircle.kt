/*
 * Base for a circular theme control bound to the resource ids in uid, where the first id stands
 * for the whole group. Override state is read from TemplateManager for the light or dark mode that
 * ThemeManager currently reports. It also builds swatch images: a solid circle drawable for a
 * color, and a 40dp circular thumbnail from an item's uri with a faint outline.
 */
package com.samsung.android.themedesigner.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri

import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeItem
import com.samsung.android.themedesigner.theme.ThemeManager

import app.ui.ThemeUtils
import app.ui.ImageUtils

abstract class AbstractCircle(var uid: Array<String>) {

    open val isOverrided: Boolean
        get() = isOverrided(uid[0])

    fun isOverrided(id: String): Boolean {
        return TemplateManager.getInstance().isOverrided(id, isLightMode)
    }

    /**
     * Default answers true without reading the uri; subclasses may override it to handle a picked
     * image.
     */
    open fun activityResult(fragment: BaseCustomFragment, uri: Uri?): Boolean {
        return true
    }

    fun getCircle(color: Int): Drawable {
        val circle = ImageUtils.createCircleDrawable(color, color)
        return circle
    }

    // Clips the scaled image to a circle and draws a faint outline around it
    fun getImageIcon(holder: ThemeItem): Bitmap {
        val colorPrimary = Color.argb(255, Color.red(255), Color.green(255), Color.blue(255))
        val source = ImageUtils.loadBitmapFromUri(holder.uri)
        // Scales to a 40dp square whatever the source aspect ratio, with filtering.
        val imageBitmap = Bitmap.createScaledBitmap(source, ThemeUtils.dpToPx(40f), ThemeUtils.dpToPx(40f), true)
        val output = Bitmap.createBitmap(imageBitmap.width, imageBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, imageBitmap.width, imageBitmap.height)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        // Paints the opaque mask disc; center and radius both use width, which equals height
        // because the bitmap is square.
        canvas.drawCircle((imageBitmap.width / 2).toFloat(),
                (imageBitmap.width / 2).toFloat(), (imageBitmap.width / 2).toFloat(), paint)
        // With SRC_IN, image pixels are kept only where the disc was drawn, so the corners stay
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(imageBitmap, rect, rect, paint)

        val rect2 = Rect(0, 0, output.width, output.height)
        val canvas1 = Canvas(output)
        val paint1 = Paint()
        paint1.style = Paint.Style.STROKE
        paint1.color = colorPrimary
        // Alpha is set after color, so it replaces the color's full alpha with 32 of 255, giving a
        // faint 2px ring over the clipped image.
        paint1.alpha = 32
        paint1.strokeWidth = 2f
        paint1.isAntiAlias = true
        canvas1.drawCircle((output.width / 2).toFloat(), (output.width / 2).toFloat(), (output.width / 2).toFloat(), paint1)

        return output
    }

    /**
     * Read on every access, so it follows mode changes instead of caching a value.
     */
    val isLightMode: Boolean
        get() = ThemeManager.getInstance().isLightMode
}
