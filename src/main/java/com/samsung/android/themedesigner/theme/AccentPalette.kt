/*
 * Builds a five-row tonal palette from an HSV main color, then maps chosen entries into the color
 * slots. The variant picks the row hues, the saturation caps and the slot layout. Variants 1 to 3
 * convert the color to HSL, fill each row through fillTonalPalette and then call buildPalette. Any
 * other variant runs fillHslTones and then fillFromMainColor. Rows must be filled before any slot
 * routine runs, because those routines read palette, and both fill routines are open, so subclass
 * overrides run even from these constructors.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.ui.ThemeUtils

/**
 * Color palette whose tonal structure depends on the [variant] index.
 */
open class AccentPalette : ThemePalette {

    /**
     * 1, 2 and 3 select the HSL schemes and the no-argument constructor stores 4; both the
     * constructor and buildPalette send every other value to their default branch.
     */
    val variant: Int

    /**
     * mainColor is read as HSV by Color.HSVToColor. The three HSL branches share saturation caps
     * and differ only in row hues: an HSL saturation of 0.2 gives rows 0.5, 0.2, 0.3, 0.15, 0.15,
     * while 0.6 gives 0.8, 0.4, 0.6, 0.15, 0.15.
     */
    constructor(mainColor: FloatArray, variant: Int) : super() {
        this.variant = variant
        // Five rows of 13 ints, read as palette[row][column] by every slot routine.
        palette = Array(5) { IntArray(13) }
        when (variant) {
            3 -> {
                val mainRgb = Color.HSVToColor(mainColor)
                val mainHsl = FloatArray(3)
                // Passing through RGB turns the HSV input into HSL, so the caps below act on HSL
                // saturation, not on mainColor[1].
                ColorUtils.colorToHSL(mainRgb, mainHsl)
                val t1 = FloatArray(3); val t2 = FloatArray(3); val t3 = FloatArray(3)
                val t4 = FloatArray(3); val t5 = FloatArray(3)
                // Rows 0 and 3 keep the main hue, rows 1 and 4 take offsetHue, and row 2 takes
                // findHarmonicHue with 1.
                t1[0] = mainHsl[0]; t2[0] = offsetHue(mainHsl[0]); t3[0] = findHarmonicHue(mainHsl[0], 1)
                t4[0] = mainHsl[0]; t5[0] = offsetHue(mainHsl[0])
                t1[1] = Math.min(mainHsl[1] + 0.3f, 0.8f); t2[1] = Math.min(mainHsl[1], 0.4f); t3[1] = Math.min(mainHsl[1] + 0.1f, 0.6f)
                t4[1] = Math.min(mainHsl[1], 0.15f); t5[1] = Math.min(mainHsl[1], 0.15f)
                fillTonalPalette(t1[0], t1[1], 0); fillTonalPalette(t2[0], t2[1], 1); fillTonalPalette(t3[0], t3[1], 2)
                fillTonalPalette(t4[0], t4[1], 3); fillTonalPalette(t5[0], t5[1], 4)
                buildPalette()
            }
            2 -> {
                val mainRgb = Color.HSVToColor(mainColor)
                val mainHsl = FloatArray(3)
                ColorUtils.colorToHSL(mainRgb, mainHsl)
                val t1 = FloatArray(3); val t2 = FloatArray(3); val t3 = FloatArray(3)
                val t4 = FloatArray(3); val t5 = FloatArray(3)
                // No row keeps the main hue here: rows 0 and 3 use the first harmonic, row 1 the
                // second, and rows 2 and 4 apply offsetHue to the first harmonic.
                t1[0] = findHarmonicHue(mainHsl[0], 1); t2[0] = findHarmonicHue(mainHsl[0], 2); t3[0] = offsetHue(findHarmonicHue(mainHsl[0], 1))
                t4[0] = findHarmonicHue(mainHsl[0], 1); t5[0] = offsetHue(findHarmonicHue(mainHsl[0], 1))
                t1[1] = Math.min(mainHsl[1] + 0.3f, 0.8f); t2[1] = Math.min(mainHsl[1], 0.4f); t3[1] = Math.min(mainHsl[1] + 0.1f, 0.6f)
                t4[1] = Math.min(mainHsl[1], 0.15f); t5[1] = Math.min(mainHsl[1], 0.15f)
                fillTonalPalette(t1[0], t1[1], 0); fillTonalPalette(t2[0], t2[1], 1); fillTonalPalette(t3[0], t3[1], 2)
                fillTonalPalette(t4[0], t4[1], 3); fillTonalPalette(t5[0], t5[1], 4)
                buildPalette()
            }
            1 -> {
                val mainRgb = Color.HSVToColor(mainColor)
                val mainHsl = FloatArray(3)
                ColorUtils.colorToHSL(mainRgb, mainHsl)
                val t1 = FloatArray(3); val t2 = FloatArray(3); val t3 = FloatArray(3)
                val t4 = FloatArray(3); val t5 = FloatArray(3)
                // Same hues as fillHslTones; only the saturation caps differ.
                t1[0] = mainHsl[0]; t2[0] = findHarmonicHue(mainHsl[0], 1); t3[0] = offsetHue(mainHsl[0])
                t4[0] = mainHsl[0]; t5[0] = offsetHue(mainHsl[0])
                t1[1] = Math.min(mainHsl[1] + 0.3f, 0.8f); t2[1] = Math.min(mainHsl[1], 0.4f); t3[1] = Math.min(mainHsl[1] + 0.1f, 0.6f)
                t4[1] = Math.min(mainHsl[1], 0.15f); t5[1] = Math.min(mainHsl[1], 0.15f)
                fillTonalPalette(t1[0], t1[1], 0); fillTonalPalette(t2[0], t2[1], 1); fillTonalPalette(t3[0], t3[1], 2)
                fillTonalPalette(t4[0], t4[1], 3); fillTonalPalette(t5[0], t5[1], 4)
                buildPalette()
            }
            else -> {
                // No buildPalette on this path; fillHslTones must come first because
                // fillFromMainColor reads rows 2 and 3.
                fillHslTones(mainColor)
                fillFromMainColor(mainColor)
            }
        }
    }

    /**
     * Neutral scheme: all five rows get hue 0 and saturation 0, and buildPalette then takes its
     * default branch because 4 is not 1, 2 or 3.
     */
    constructor() : super() {
        variant = 4
        palette = Array(5) { IntArray(13) }
        val hslA = FloatArray(3); hslA[0] = 0f; hslA[1] = 0f
        val hslB = FloatArray(3); hslB[0] = 0f; hslB[1] = 0f
        val hslC = FloatArray(3); hslC[0] = 0f; hslC[1] = 0f
        val hslD = FloatArray(3); hslD[0] = 0f; hslD[1] = 0f
        val hslE = FloatArray(3); hslE[0] = 0f; hslE[1] = 0f
        fillTonalPalette(hslA[0], hslA[1], 0)
        fillTonalPalette(hslB[0], hslB[1], 1)
        fillTonalPalette(hslC[0], hslC[1], 2)
        fillTonalPalette(hslD[0], hslD[1], 3)
        fillTonalPalette(hslE[0], hslE[1], 4)
        buildPalette()
    }

    /**
     * Fills the color slots from the tonal palettes according to [variant].
     */
    open fun buildPalette() {
        // Every branch first blackens slots 0 to 14 and never writes slots 1, 2, 8, 9 or 13, so
        // those stay opaque black (-16777216).
        when (variant) {
            3 -> {
                colors.fill(-16777216, 0, 15)
                colors[0] = palette[0][5]
                colors[3] = palette[1][7]
                colors[4] = -197380
                colors[5] = palette[3][2]
                colors[6] = -2282496
                // Contrast slots pair as 7 with 0, 10 with 3, 11 with 4 and 12 with 5: white (-1)
                // when ThemeUtils.isDarkColorLab reports the source dark, else black. Each must be
                // set after its source slot.
                colors[7] = if (ThemeUtils.isDarkColorLab(colors[0])) -1 else -16777216
                colors[10] = if (ThemeUtils.isDarkColorLab(colors[3])) -1 else -16777216
                colors[11] = if (ThemeUtils.isDarkColorLab(colors[4])) -1 else -16777216
                colors[12] = if (ThemeUtils.isDarkColorLab(colors[5])) -1 else -16777216
                colors[14] = palette[2][8]
            }
            // Same slot choices as variant 3.
            2 -> {
                colors.fill(-16777216, 0, 15)
                colors[0] = palette[0][5]
                colors[3] = palette[1][7]
                colors[4] = -197380
                colors[5] = palette[3][2]
                colors[6] = -2282496
                colors[7] = if (ThemeUtils.isDarkColorLab(colors[0])) -1 else -16777216
                colors[10] = if (ThemeUtils.isDarkColorLab(colors[3])) -1 else -16777216
                colors[11] = if (ThemeUtils.isDarkColorLab(colors[4])) -1 else -16777216
                colors[12] = if (ThemeUtils.isDarkColorLab(colors[5])) -1 else -16777216
                colors[14] = palette[2][8]
            }
            1 -> {
                colors.fill(-16777216, 0, 15)
                colors[0] = palette[0][5]
                colors[3] = palette[1][7]
                colors[4] = -197380
                // Variant 1 differs from 2 and 3 only here, taking column 3 of row 3 instead of
                // column 2.
                colors[5] = palette[3][3]
                colors[6] = -2282496
                colors[7] = if (ThemeUtils.isDarkColorLab(colors[0])) -1 else -16777216
                colors[10] = if (ThemeUtils.isDarkColorLab(colors[3])) -1 else -16777216
                colors[11] = if (ThemeUtils.isDarkColorLab(colors[4])) -1 else -16777216
                colors[12] = if (ThemeUtils.isDarkColorLab(colors[5])) -1 else -16777216
                colors[14] = palette[2][8]
            }
            else -> {
                colors.fill(-16777216, 0, 15)
                colors[0] = palette[0][5]
                colors[3] = palette[1][7]
                colors[4] = -197380  // #fffcfcfc
                // Slot 6 takes palette[3][2] instead of the fixed -2282496, and slot 5 copies it,
                // so slot 6 has to be set first.
                colors[6] = palette[3][2]
                colors[5] = colors[6]
                colors[14] = palette[2][8]
                colors[7] = if (ThemeUtils.isDarkColorLab(colors[0])) -1 else -16777216
                colors[10] = if (ThemeUtils.isDarkColorLab(colors[3])) -1 else -16777216
                colors[11] = if (ThemeUtils.isDarkColorLab(colors[4])) -1 else -16777216
                colors[12] = if (ThemeUtils.isDarkColorLab(colors[5])) -1 else -16777216
            }
        }
    }

    /** Fills the color slots directly from the HSV main color and the tonal palettes. */
    open fun fillFromMainColor(mainColor: FloatArray) {
        // Slots 0 and 3 come straight from the HSV input: slot 0 is the main color, and slot 3
        // keeps its saturation and value under findHarmonicHue with 1. Slots 5 and 14 need rows 3
        // and 2 already filled.
        colors.fill(-16777216, 0, 15)
        colors[0] = Color.HSVToColor(mainColor)
        colors[3] = Color.HSVToColor(floatArrayOf(findHarmonicHue(mainColor[0], 1), mainColor[1], mainColor[2]))
        colors[5] = palette[3][3]
        colors[14] = palette[2][7]
        colors[4] = -197380
        colors[6] = -2282496
        colors[7] = if (ThemeUtils.isDarkColorLab(colors[0])) -1 else -16777216
        colors[10] = if (ThemeUtils.isDarkColorLab(colors[3])) -1 else -16777216
        colors[11] = if (ThemeUtils.isDarkColorLab(colors[4])) -1 else -16777216
        colors[12] = if (ThemeUtils.isDarkColorLab(colors[5])) -1 else -16777216
    }

    /**
     * HSL-based tonal palette construction for palette indices 0-4.
     */
    open fun fillHslTones(mainColor: FloatArray) {
        val mainRgb = Color.HSVToColor(mainColor)
        val mainHsl = FloatArray(3)
        ColorUtils.colorToHSL(mainRgb, mainHsl)

        val t1 = FloatArray(3); val t2 = FloatArray(3); val t3 = FloatArray(3)
        val t4 = FloatArray(3); val t5 = FloatArray(3)

        t1[0] = mainHsl[0]; t2[0] = findHarmonicHue(mainHsl[0], 1); t3[0] = offsetHue(mainHsl[0])
        t4[0] = mainHsl[0]; t5[0] = offsetHue(mainHsl[0])

        // Rows 0 to 2 keep the full HSL saturation and only rows 3 and 4 are capped, so 0.5 gives
        // 0.5, 0.5, 0.5, 0.15, 0.15.
        t1[1] = mainHsl[1]; t2[1] = mainHsl[1]; t3[1] = mainHsl[1]
        t4[1] = Math.min(mainHsl[1], 0.15f); t5[1] = Math.min(mainHsl[1], 0.15f)

        fillTonalPalette(t1[0], t1[1], 0)
        fillTonalPalette(t2[0], t2[1], 1)
        fillTonalPalette(t3[0], t3[1], 2)
        fillTonalPalette(t4[0], t4[1], 3)
        fillTonalPalette(t5[0], t5[1], 4)
    }
}
