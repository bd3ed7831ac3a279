/*
 * Binds the inputs of a black-and-white stepped-noise runtime shader whose AGSL source path is
 * handed to BaseShader. Each setter writes one value into the shared ShaderFacade under a fixed
 * uniform or child-shader name, so calls can come in any order before the paint is used to draw.
 * Bitmaps go in as child shaders, and booleans go in as int flags.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import app.ui.ImageUtils

class BWSteppedNoiseShader(context: Context) : BaseShader(context, "agsl/bw_stepped_noise_shader.glsl"){
    
    /**
     * A null bitmap is replaced with ImageUtils.pixelBitmap, so the named input is always bound to
     * some shader. DECAL tiling makes samples outside the bitmap transparent instead of repeating
     * the edge pixels.
     */
    private fun bitmapShader(b: Bitmap?) = 
        BitmapShader(b ?: ImageUtils.pixelBitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
    
    fun setBack(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("back", bitmapShader(bitmap))
    
    /**
     * The flag goes to the shader as int 1 for true and 0 for false.
     */
    fun setBackAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("back_available", if (available) 1 else 0)
    
    fun setBackColorize(colorize: Boolean) = 
        shaderFacade.setIntUniform("back_colorize", if (colorize) 1 else 0)
    
    fun setGrayscaleIntensity(intensity: Float) = 
        shaderFacade.setFloatUniform("grayscale_intensity", intensity)
    
    fun setMask(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("mask", bitmapShader(bitmap))
    
    fun setMaskAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("mask_available", if (available) 1 else 0)
    
    fun setNoiseStrength(strength: Float) = 
        shaderFacade.setFloatUniform("noise_strength", strength)
    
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
}
