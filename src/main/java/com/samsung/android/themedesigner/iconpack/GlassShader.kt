/*
 * Binds the inputs of a glass runtime shader to the shared ShaderFacade. It takes back, mask and
 * original bitmaps with their availability flags, the original's placement and the Sobel stride.
 * It also takes the light color, direction and strength, an optional HSV icon color, and an RGBA
 * glass color. Null bitmaps fall back to ImageUtils.pixelBitmap with DECAL tiling, and booleans
 * become ints 1 or 0.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import app.ui.ImageUtils
import com.samsung.android.themedesigner.theme.ThemeUtils

class GlassShader(context: Context) : BaseShader(context, "agsl/glass_shader.glsl") {
    
    private fun bitmapShader(b: Bitmap?) = 
        BitmapShader(b ?: ImageUtils.pixelBitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
    
    fun setBack(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("back", bitmapShader(bitmap))
    
    fun setBackAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("back_available", if (available) 1 else 0)
    
    fun setBackColorize(colorize: Boolean) = 
        shaderFacade.setIntUniform("back_colorize", if (colorize) 1 else 0)
    
    /**
     * Unlike the other setters, this one checks through the facade's loader that a float4 named
     * glass_color exists. If it does not, the error is logged through the theme package's
     * ThemeUtils and no value is set. If it does, the four components are written directly on the
     * underlying shader.
     */
    fun setGlassColor(r: Float, g: Float, b: Float, a: Float) = 
        if (!shaderFacade.loader.existed("glass_color", "float4")) {
            ThemeUtils.logErrorMessage("Uniform variable 'glass_color' of type 'float4' does not exist in shader")
        } else {
            shaderFacade.shader.setFloatUniform("glass_color", r, g, b, a)
        }
    
    /**
     * Hue, saturation and value are taken as three separate floats rather than as an array.
     */
    fun setIconColor(h: Float, s: Float, v: Float) = 
        shaderFacade.setFloat3Uniform(h, s, v, "icon_color_hsv")
    
    fun useIconColor(use: Boolean) = 
        shaderFacade.setIntUniform("use_icon_color", if (use) 1 else 0)
    
    /**
     * The RGB components are passed through unchanged, with no division by 255.
     */
    fun setLightColor(r: Float, g: Float, b: Float) = 
        shaderFacade.setFloat3Uniform(r, g, b, "light_color")
    
    fun setLightDir(x: Float, y: Float) = 
        shaderFacade.setFloat2Uniform("light_dir", x, y)
    
    fun setLightStrength(strength: Float) = 
        shaderFacade.setFloatUniform("light_strength", strength)
    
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
    
    fun setSobelStride(stride: Float) = 
        shaderFacade.setFloatUniform("sobel_stride", stride)
}
