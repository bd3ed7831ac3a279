/*
 * Builds a ShaderFacade from the asset path and a Paint using its shader, so uniforms set later
 * apply when drawing. resolution sends the size as float2.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.unit.IntSize
import app.ui.ShaderFacade

open class BaseShader(private val context: Context, shaderFile: String){
    val shaderFacade = ShaderFacade(context, shaderFile)
    val paint = Paint().apply { shader = shaderFacade.shader }
    
    fun resolution(size: IntSize) = 
        shaderFacade.setFloat2Uniform("resolution", size.width.toFloat(), size.height.toFloat())
}
