/*
 * Turns a set of icon-effect settings into a configured android Paint, and converts those settings
 * to and from JSON. Each subclass of the sealed ShaderParams holds the tunable values for one
 * effect. Its prepare call fetches that effect's shader from ShaderType, feeds it the icon bitmaps
 * and placement from IconEditInfo, then adds its own values and returns the shader's paint.
 * serialize writes the instance with Gson, including its type name, and deserialize reads that
 * name first to choose the subclass to parse into, falling back to a default BasicParams on any
 * failure.
 */
package com.samsung.android.themedesigner.iconpack

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import com.google.gson.Gson
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as RandomProvider
import kotlin.math.cos
import kotlin.math.sin

sealed class ShaderParams {
    /**
     * Each subclass sets this from ShaderType. It is stored as a field, so it is written into the
     * JSON and is the key that deserialize switches on.
     */
    abstract val type: String

    /**
     * Any of the three bitmaps may be null. Each implementation tells the shader whether the
     * matching input is available instead of just skipping it.
     */
    abstract fun prepare(info: IconEditInfo, originalBitmap:Bitmap?, backBitmap:Bitmap?, maskBitmap:Bitmap?): Paint
    /**
     * Gson writes every field of the runtime subclass, including type, which is what deserialize
     * reads back.
     */
    fun serialize(): String {
        return Gson().toJson(this)
    }

    data class BasicParams (
        val notUsed:Boolean = false
    ):ShaderParams() {
        override val type = ShaderType.BASIC.typeName
        /**
         * Sets up only the shared inputs: the original icon with its offset and scale, an optional
         * icon color as HSV, the background and the mask. It adds no effect-specific values.
         */
        override fun prepare(info: IconEditInfo, originalBitmap:Bitmap?, backBitmap:Bitmap?, maskBitmap:Bitmap?) : Paint {
            val shader = ShaderType.BASIC.getShader() as IconShader
            // The availability flag is written before the null check, so a missing original still
            // reaches the shader as false. The same pattern follows for the icon color, back and
            // mask.
            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }
            shader.useIconColor(info.iconColor != null)
            info.iconColor?.let{
                val rawHsv = FloatArray(3)
                // colorToHSV fills hue in 0..360 and saturation and value in 0..1; for example,
                // pure red 0xFFFF0000 gives [0, 1, 1].
                Color.colorToHSV(it, rawHsv)
                shader.setIconColor(rawHsv)
            }
            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                // Background colorizing follows isAdaptiveIcon here, unlike DuotoneParams, which
                // always turns it on.
                shader.setBackColorize(info.isAdaptiveIcon)
            }
            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }
            return shader.paint
        }
    }

    /**
     * Holds two colors blended along an angle, plus shadow, emboss and sobel values. By default
     * the colors are random, the angle is 45 and the effects are zero, while the companion
     * gradient() turns the effects on.
     */
    @SuppressLint("CustomX11Color")
    data class GradientParams (
        val gradientColor1: Int = randomColor(),
        val gradientColor2: Int = randomColor(),
        val gradientAngle: Float = 45f,
        val shadowStrength:Float = 0f,
        val emboStrength:Float = 0f,
        val sobelStride:Float = 0f,
    )  :ShaderParams() {

        override val type = ShaderType.GRADIENT.typeName
        override fun prepare(
            info: IconEditInfo,
            originalBitmap: Bitmap?,
            backBitmap: Bitmap?,
            maskBitmap: Bitmap?
        ): Paint {
            val shader = ShaderType.GRADIENT.getShader() as GradientShader

            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }
            shader.useIconColor(info.iconColor != null)
            info.iconColor?.let{
                val rawHsv = FloatArray(3)
                Color.colorToHSV(it, rawHsv)
                shader.setIconColor(rawHsv)
            }

            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                shader.setBackColorize(info.isAdaptiveIcon)
            }

            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }

            shader.setGradientColor1(gradientColor1)
            shader.setGradientColor2(gradientColor2)
            // The angle is in degrees and becomes the unit vector (cos, sin): 45 gives about
            // (0.707, 0.707), and 90 gives (0, 1).
            val direction = Math.toRadians(gradientAngle.toDouble())
            shader.setGradientDirection(cos(direction).toFloat(), sin(direction).toFloat())

            shader.setShadowStrength(shadowStrength)
            // Light comes from the opposite side of the gradient direction
            shader.setLightDir(-cos(direction).toFloat(), -sin(direction).toFloat())

            shader.setEmboStrength(emboStrength)
            shader.setSobelStride(sobelStride)
            return shader.paint
        }
    }

    /**
     * Holds a tinted glass effect lit from one direction; the default tint is gray with an alpha
     * of 0x33.
     */
    data class GlassParams (
        val lightStrength: Float = 0.7f,
        val sobelStride: Float = 8f,
        val glassColor: Int = Color.parseColor("#33808080"),
        val lightDirAngle: Float = -30f,
        val lightColor: Int = Color.WHITE,
    ) : ShaderParams(){
        override val type = ShaderType.GLASS.typeName
        override fun prepare(
            info: IconEditInfo,
            originalBitmap: Bitmap?,
            backBitmap: Bitmap?,
            maskBitmap: Bitmap?
        ): Paint {
            val shader = ShaderType.GLASS.getShader() as GlassShader
            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }
            shader.useIconColor(info.iconColor != null)
            info.iconColor?.let{
                val rawHsv = FloatArray(3)
                Color.colorToHSV(it, rawHsv)
                // This shader takes hue, saturation and value as three separate floats, instead of
                // the array used by the other effects.
                shader.setIconColor(rawHsv[0], rawHsv[1], rawHsv[2])
            }

            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                shader.setBackColorize(info.isAdaptiveIcon)
            }

            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }

            shader.setLightStrength(lightStrength)
            shader.setSobelStride(sobelStride)

            // Premultiplied glass color
            val alpha = Color.alpha(glassColor)/255f
            // Each channel is scaled by alpha. The default #33808080 has alpha 51/255 = 0.2 and
            // red 128/255 ≈ 0.502, which gives r ≈ 0.100.
            val r = Color.red(glassColor)/255f*alpha
            val g = Color.green(glassColor)/255f*alpha
            val b = Color.blue(glassColor)/255f*alpha
            shader.setGlassColor(r, g, b, alpha)
            val rad = Math.toRadians(lightDirAngle.toDouble())

            // With this mapping, 0 degrees gives (0, -1) and 90 gives (1, 0), so the default of
            // -30 gives about (-0.5, -0.866). GradientParams maps its angle with (cos, sin)
            // instead.
            val dx = sin(rad).toFloat()
            val dy = -cos(rad).toFloat()


            ThemeUtils.logInfo("$dx$dy")
            shader.setLightDir(dx, dy)
            // Only the RGB channels of lightColor are passed; its alpha is not used.
            shader.setLightColor(
                r = Color.red(lightColor)/255f,
                g = Color.green(lightColor)/255f,
                b = Color.blue(lightColor)/255f)
            return shader.paint
        }

    }

    /**
     * Holds emboss and shadow strengths, a sobel stride and a light angle in degrees.
     */
    data class EmboParams (
        val emboStrength: Float = 0.5f,
        val shadowStrength:Float = 0.5f,
        val sobelStride:Float = 10f,
        val lightDirAngle: Float = 45f,  //도 법
    ) : ShaderParams() {
        override val type = ShaderType.EMBOSS.typeName
        override fun prepare(
            info: IconEditInfo,
            originalBitmap: Bitmap?,
            backBitmap: Bitmap?,
            maskBitmap: Bitmap?
        ) : Paint {
            val shader = ShaderType.EMBOSS.getShader() as EmboShader

            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }

            shader.useIconColor(info.iconColor != null)
            info.iconColor?.let{
                val rawHsv = FloatArray(3)
                Color.colorToHSV(it, rawHsv)
                shader.setIconColor(rawHsv)
            }

            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                shader.setBackColorize(info.isAdaptiveIcon)
            }

            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }
            shader.setEmboStrength(emboStrength)
            shader.setShadowStrength(shadowStrength)
            shader.setSobelStride(sobelStride)
            val rad = Math.toRadians(lightDirAngle.toDouble())

            // Uses the same (sin, -cos) mapping as GlassParams, so the default of 45 gives about
            // (0.707, -0.707).
            val dx = sin(rad).toFloat()
            val dy = -cos(rad).toFloat()
            shader.setLightDir(dx, dy)

            return shader.paint
        }
    }

    /**
     * Holds a grayscale amount and a noise strength. Unlike the effects above, it sends no icon
     * color to its shader.
     */
    data class FilmGrainParams (
        val grayscaleIntensity:Float = 1f,
        val noiseStrength: Float = 0.1f,
    ) : ShaderParams() {
        override val type = ShaderType.FILM_GRAIN.typeName
        override fun prepare(
            info: IconEditInfo,
            originalBitmap: Bitmap?,
            backBitmap: Bitmap?,
            maskBitmap: Bitmap?
        ) : Paint {
            val shader = ShaderType.FILM_GRAIN.getShader() as BWSteppedNoiseShader

            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }

            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                shader.setBackColorize(info.isAdaptiveIcon)
            }

            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }
            shader.setGrayscaleIntensity(grayscaleIntensity)
            shader.setNoiseStrength(noiseStrength)

            return shader.paint
        }

    }


    /**
     * Maps the icon to two colors, by default a random dark shadow color and a white highlight. No
     * icon color is sent to this shader.
     */
    data class DuotoneParams(
        val shadowColor: Int = randomColor(),
        val highlightColor: Int = Color.WHITE,
    ) : ShaderParams() {
        override val type = ShaderType.DUOTONE.typeName
        override fun prepare(
            info: IconEditInfo,
            originalBitmap: Bitmap?,
            backBitmap: Bitmap?,
            maskBitmap: Bitmap?
        ): Paint {
            val shader = ShaderType.DUOTONE.getShader() as DuotoneShader

            shader.setOriginalAvailable(originalBitmap != null)
            originalBitmap?.let {
                shader.setOriginal(it)
                shader.setOriginalX((info.posX))
                shader.setOriginalY((info.posY))
                shader.setOriginalScale(info.scale)
            }
            shader.setBackAvailable(backBitmap!=null)
            backBitmap?.let {
                shader.setBack(it)
                // Colorizing is forced on here, whatever the value of isAdaptiveIcon.
                shader.setBackColorize(true)
            }
            shader.setMaskAvailable(maskBitmap!=null)
            maskBitmap?.let {
                shader.setMask(it)
            }

            shader.setHighlightColor(highlightColor)
            shader.setShadowColor(shadowColor)
            return shader.paint
        }
    }




    companion object {
        @SuppressLint("CustomX11Color")
        fun gradient():GradientParams {
            // Uses the same random colors and 45° angle as the GradientParams defaults, but sets
            // shadow and emboss to 0.5 and the sobel stride to 10.
            return GradientParams(shadowStrength = 0.5f, emboStrength = 0.5f, sobelStride = 10f)
        }
        fun randomColor():Int {
            // Hue is a whole number from 0 to 359. Saturation is 0.75 + k/256 with k in 0..63, so
            // about 0.75..0.996. Value is 0.2 + k/256, so about 0.2..0.446, which gives strong but
            // dark colors. For example, draws of 120, 32 and 0 give HSV (120, 0.875, 0.2), a dark
            // green.
            return Color.HSVToColor(floatArrayOf(RandomProvider.random.nextInt(360).toFloat(), 0.75f + RandomProvider.random.nextInt(64) / 256f, 0.2f + RandomProvider.random.nextInt(64) / 256f))
        }

        /**
         * Any exception while parsing, including malformed JSON or an unrecognized type name, is
         * logged and a default BasicParams is returned, so callers always get a usable value.
         */
        fun deserialize(json:String?) : ShaderParams {
            return try {
                // Read the type field first, then parse as the matching subclass
                val first = Gson().fromJson(json, BasicParams::class.java)
                // A BASIC type reuses the first parse, while each of the other known names starts
                // a second full parse of the same JSON into its own class.
                when (first.type) {
                    ShaderType.BASIC.typeName -> first
                    ShaderType.DUOTONE.typeName -> Gson().fromJson(json, DuotoneParams::class.java)
                    ShaderType.FILM_GRAIN.typeName -> Gson().fromJson(json, FilmGrainParams::class.java)
                    ShaderType.GLASS.typeName -> Gson().fromJson(json, GlassParams::class.java)
                    ShaderType.GRADIENT.typeName -> Gson().fromJson(json, GradientParams::class.java)
                    ShaderType.EMBOSS.typeName -> Gson().fromJson(json, EmboParams::class.java)
                    else -> {
                        throw Exception("Unknown shader type: $first")
                    }
                }
            } catch (e:Exception) {
                ThemeUtils.logErrorMessage(e.message)
                BasicParams()
            }

        }
    }


}
