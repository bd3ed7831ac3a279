/*
 * Binds the inputs of a gradient runtime shader to the shared ShaderFacade. The inputs match the
 * emboss shader's: bitmaps, flags, original placement, strengths, light direction, Sobel stride
 * and HSV icon color. It adds two gradient colors and a gradient direction. Null bitmaps fall back
 * to ImageUtils.pixelBitmap with DECAL tiling, and boolean flags become ints 1 or 0.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import app.ui.ImageUtils

class GradientShader(context: Context) : BaseShader(context, "agsl/gradient_shader.glsl") {
    
    private fun bitmapShader(b: Bitmap?) = 
        BitmapShader(b ?: ImageUtils.pixelBitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
    
    fun setBack(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("back", bitmapShader(bitmap))
    
    fun setBackAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("back_available", if (available) 1 else 0)
    
    fun setBackColorize(colorize: Boolean) = 
        shaderFacade.setIntUniform("back_colorize", if (colorize) 1 else 0)
    
    fun setEmboStrength(strength: Float) = 
        shaderFacade.setFloatUniform("embo_strength", strength)
    
    
    /**
     * Reads indexes 0 through 2 as hue, saturation and value. An array shorter than three throws
     * ArrayIndexOutOfBoundsException.
     */
    fun setIconColor(hsv: FloatArray) = 
        shaderFacade.setFloat3Uniform(hsv[0], hsv[1], hsv[2], "icon_color_hsv")
    
    fun useIconColor(use: Boolean) = 
        shaderFacade.setIntUniform("use_icon_color", if (use) 1 else 0)
    
    fun setLightDir(x: Float, y: Float) = 
        shaderFacade.setFloat2Uniform("light_dir", x, y)
    
    fun setMask(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("mask", bitmapShader(bitmap))
    
    fun setMaskAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("mask_available", if (available) 1 else 0)
    
    fun setOriginal(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("original", bitmapShader(bitmap))
    
    fun setOriginalAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("original_available", if (available) 1 else 0)
    
    fun setOriginalScale(scale: Float) = 
        shaderFacade.setFloatUniform("original_scale", scale)
    
    fun setOriginalX(x: Float) = 
        shaderFacade.setFloatUniform("original_x", x)
    
    fun setOriginalY(y: Float) = 
        shaderFacade.setFloatUniform("original_y", y)
    
    fun setShadowStrength(strength: Float) = 
        shaderFacade.setFloatUniform("shadow_strength", strength)
    
    fun setSobelStride(stride: Float) = 
        shaderFacade.setFloatUniform("sobel_stride", stride)

    /**
     * The packed color int goes straight to setColorUniform. Unlike DuotoneShader, this class does
     * no per-channel division by 255 itself.
     */
    fun setGradientColor1(color: Int) = shaderFacade.setColorUniform("gradient_color1", color)
    fun setGradientColor2(color: Int)  = shaderFacade.setColorUniform("gradient_color2", color)
    /**
     * The direction is sent as a float2 in the order x, y.
     */
    fun setGradientDirection(x: Float, y: Float) = shaderFacade.setFloat2Uniform("gradient_direction", x, y)
}
