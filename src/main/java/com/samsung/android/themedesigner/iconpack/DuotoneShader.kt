/*
 * Binds the inputs of a duotone runtime shader: back, mask and original bitmaps with their
 * availability flags, the original's scale and offset, and two colors. Each setter writes straight
 * into the shared ShaderFacade. Null bitmaps fall back to ImageUtils.pixelBitmap, and boolean
 * flags become ints 1 or 0.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Shader
import app.ui.ImageUtils

class DuotoneShader(context: Context) : BaseShader(context, "agsl/duotone_shader.glsl") {
    
    private fun bitmapShader(b: Bitmap?) = 
        BitmapShader(b ?: ImageUtils.pixelBitmap, Shader.TileMode.DECAL, Shader.TileMode.DECAL)
    
    fun setBack(bitmap: Bitmap?) = 
        shaderFacade.setShaderInput("back", bitmapShader(bitmap))
    
    fun setBackAvailable(available: Boolean) = 
        shaderFacade.setIntUniform("back_available", if (available) 1 else 0)
    
    fun setBackColorize(colorize: Boolean) = 
        shaderFacade.setIntUniform("back_colorize", if (colorize) 1 else 0)
    
    /**
     * Each RGB channel is divided by 255f and alpha is dropped. For example, 0xFFFF8000 becomes
     * (1.0, 0.502, 0.0). In this facade call the uniform name comes last.
     */
    fun setHighlightColor(color: Int) = 
        shaderFacade.setFloat3Uniform(Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f, "highlight_color")
    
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
    
    fun setShadowColor(color: Int) = 
        shaderFacade.setFloat3Uniform(Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f, "shadow_color")
}
