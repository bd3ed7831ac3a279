/*
 * Wraps the icon AGSL shader loaded from the bundled shader source. It exposes setters for the
 * bitmap inputs original, back and mask, for their availability flags, for back colorizing, and
 * for the original's position and scale. It also sets an optional HSV icon color. Each boolean
 * reaches the shader as an int uniform set to 1 or 0.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import app.ui.ImageUtils

class IconShader(context: Context) : BaseShader(context, "agsl/icon_shader.glsl") {
    /**
     * A null bitmap is replaced by ImageUtils.pixelBitmap, so the child input is always bound.
     * DECAL tiling leaves samples outside the bitmap transparent.
     */
    private fun bitmapShader(b: Bitmap?): BitmapShader= BitmapShader(b ?: ImageUtils.pixelBitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
    fun setBack(bitmap: Bitmap?) {
        shaderFacade.setShaderInput("back", bitmapShader(bitmap))
    }
    fun setBackAvailable(available: Boolean) {
        shaderFacade.setIntUniform("back_available", if(available) 1 else 0)
    }
    fun setBackColorize(colorize: Boolean) {
        shaderFacade.setIntUniform("back_colorize", if(colorize) 1 else 0)
    }
    fun setIconColor(hsv: FloatArray) {
        // hsv needs at least three entries: hue, saturation and value, in that order.
        shaderFacade.setFloat3Uniform(hsv[0], hsv[1], hsv[2], "icon_color_hsv")
    }
    fun setMask(bitmap: Bitmap?) {
        shaderFacade.setShaderInput("mask", bitmapShader(bitmap))
    }
    fun setMaskAvailable(available: Boolean) {
        shaderFacade.setIntUniform("mask_available", if(available) 1 else 0)
    }
    fun setOriginal(bitmap: Bitmap?)  {
        shaderFacade.setShaderInput("original", bitmapShader(bitmap))
    }
    fun setOriginalAvailable(available: Boolean) {
        shaderFacade.setIntUniform("original_available", if(available) 1 else 0)
    }
    fun setOriginalScale(scale: Float) {
        shaderFacade.setFloatUniform("original_scale", scale)
    }
    fun setOriginalX(x: Float) {
        shaderFacade.setFloatUniform("original_x", x)
    }
    fun setOriginalY(y: Float) {
        shaderFacade.setFloatUniform("original_y", y)
    }
    fun useIconColor(use: Boolean) {
        shaderFacade.setIntUniform("use_icon_color", if(use) 1 else 0)
    }
}
