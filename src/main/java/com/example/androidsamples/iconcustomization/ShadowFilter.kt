/*
 * Draws a blurred, colored drop shadow behind a bitmap. apply builds an alpha-only mask from an
 * offset copy of the image with the original's area cut out, then blurs and tints that mask. It
 * draws the unchanged original over the result on a larger ARGB bitmap and returns it as a new
 * image.
 */
package com.example.androidsamples.iconcustomization

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorInt

class ShadowFilter(
    @ColorInt val shadowColor: Int,
    val shadowSize: Float,
    val dx: Float,
    val dy: Float) {

    fun apply(bm: Bitmap): Bitmap {
        // The larger of dx and dy is used on both axes; for example dx 4 and dy 2 shift the shadow
        // 4 right and 4 down.
        val offsetDist: Float = if (dx > dy) {
            dx
        } else {
            dy
        }

        val width:Int = (bm.width+offsetDist+shadowSize).toInt()
        val height:Int = (bm.height+offsetDist+shadowSize).toInt()

        val shadowImage = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        val c = Canvas(shadowImage)
        val ptTmp = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        c.drawBitmap(bm, offsetDist, offsetDist, ptTmp)
        // DST_OUT erases the mask wherever the unshifted original is opaque, so the shadow shows
        // only outside the image's outline.
        ptTmp.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
        c.drawBitmap(bm, 0f, 0f, ptTmp)

        val shadowFilter = BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL)

        ptTmp.reset()
        ptTmp.setAntiAlias(true)
        ptTmp.setColor(shadowColor)
        ptTmp.setMaskFilter(shadowFilter)
        ptTmp.setFilterBitmap(true)

        val dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val dc = Canvas(dest)
        dc.drawBitmap(shadowImage, 0f, 0f, ptTmp)
        dc.drawBitmap(bm, 0f, 0f, null)
        shadowImage.recycle()
        return dest
    }
}
