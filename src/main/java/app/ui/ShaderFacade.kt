/*
 * Builds a runtime shader from the source that a ShaderSourceLoader reads for the given file name,
 * and exposes typed setters for its uniforms. Construction loads and compiles at once. A compile
 * failure is logged and rethrown, so no instance is created without a usable shader. Each setter
 * first asks the loader's existed with the uniform name and a type string. Only when that returns
 * true does the setter write the value to the shader. Otherwise it logs an error through
 * ThemeUtils and leaves the shader unchanged.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.RuntimeShader
import android.util.Log
import com.samsung.android.composesample.agsl.ShaderSourceLoader
import com.samsung.android.themedesigner.theme.ThemeUtils

class ShaderFacade constructor(context: Context, shadeFile: String) {
    val loader: ShaderSourceLoader = ShaderSourceLoader(context, shadeFile)
    val shader: RuntimeShader

    init {
        val source = loader.loadShaderSource()
        shader = try {
            // RuntimeShader compiles the source here and throws on source it cannot compile.
            RuntimeShader(source)
        } catch (e: Exception) {
            Log.e("ShaderFacade", "Shader creation failed: " + e.message)
            throw e
        }
    }

    // Uniforms that the shader source does not declare are reported instead of being set.
    fun setShaderInput(name: String, input: BitmapShader) {
        if (loader.existed(name, "shader")) {
            shader.setInputBuffer(name, input)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'shader' does not exist in shader"
            )
        }
    }

    /**
     * The color int is passed to the shader as is, after checking the name under the "vec4" type.
     */
    fun setColorUniform(name: String, color: Int) {
        if (loader.existed(name, "vec4")) {
            shader.setColorUniform(name, color)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'vec4' does not exist in shader"
            )
        }
    }

    /**
     * Unlike the other setters, the name comes after the values here.
     */
    fun setFloat3Uniform(x: Float, y: Float, z: Float, name: String) {
        if (loader.existed(name, "float3")) {
            shader.setFloatUniform(name, x, y, z)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'float3' does not exist in shader"
            )
        }
    }

    fun setFloatUniform(name: String, value: Float) {
        if (loader.existed(name, "float")) {
            shader.setFloatUniform(name, value)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'float' does not exist in shader"
            )
        }
    }

    /**
     * The two floats fill a uniform checked as "float2".
     */
    fun setFloat2Uniform(name: String, x: Float, y: Float) {
        if (loader.existed(name, "float2")) {
            shader.setFloatUniform(name, x, y)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'float2' does not exist in shader"
            )
        }
    }

    /**
     * The check looks for an "int" uniform.
     */
    fun setIntUniform(name: String, value: Int) {
        if (loader.existed(name, "int")) {
            shader.setIntUniform(name, value)
        } else {
            ThemeUtils.logErrorMessage(
                "Uniform variable '" + name + "' of type 'int' does not exist in shader"
            )
        }
    }
}
