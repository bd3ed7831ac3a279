/*
 * Reuses the AccentPalette row building but picks slot colors from one of several layouts keyed by
 * variantIndex. Construction takes two passes: the superclass constructor, given variant 0, calls
 * these overrides through its default branch, and then init calls them again. The second pass
 * stands because every fillFromMainColor branch rewrites slots 0 to 14 and fillHslTones calls
 * fillTonalPalette for all five rows. fillHslTones must run before fillFromMainColor, whose
 * branches read palette.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.ui.ThemeUtils

/**
 * AccentPalette whose color slots are chosen by [variantIndex].
 * Overrides [fillFromMainColor] and [fillHslTones].
 */
class TonalPalette(
    mainColor: FloatArray,
    val variantIndex: Int
) : AccentPalette(mainColor, 0) {

    init {
        // variantIndex is not yet set while the superclass constructor runs these fills
        fillHslTones(mainColor)
        fillFromMainColor(mainColor)
    }

    /**
     * Slots 7, 10, 11 and 12 mostly take white (-1) or black through ThemeUtils.isDarkColorLab on
     * slots 0, 3, 4 and 5, so they are set after those; variants 4, 6, 7 and 8 use other values.
     * Branches 0, 1 and 2 start from white instead of black.
     */
    override fun fillFromMainColor(mainColor: FloatArray) {
        val c = colors
        val p = palette
        when (variantIndex) {
            0 -> {
                c.fill(-1, 0, 15)
                c[0] = Color.HSVToColor(mainColor)
                c[3] = Color.HSVToColor(floatArrayOf(findHarmonicHue(mainColor[0], 1), mainColor[1], mainColor[2]))
                c[5] = -16711423
                // Slot 14 is the offsetHue of the main hue at the input's saturation and value,
                // not a palette entry.
                c[14] = Color.HSVToColor(floatArrayOf(offsetHue(mainColor[0]), mainColor[1], mainColor[2]))
                c[4] = p[3][10]
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
            3 -> {
                c.fill(-16777216, 0, 15)
                c[0] = Color.HSVToColor(mainColor)
                c[3] = Color.HSVToColor(floatArrayOf(offsetHue(mainColor[0]), mainColor[1], mainColor[2]))
                // Slot 3 uses offsetHue here rather than the harmonic, and slot 5 comes from row
                // 4.
                c[5] = p[4][2]
                c[14] = p[2][7]
                c[4] = -197380
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
            2 -> {
                c.fill(-1, 0, 15)
                // Slots 0 and 3 share row 0 column 9, so slots 7 and 10 always get the same
                // contrast color.
                val base = p[0][9]
                c[0] = base
                c[3] = base
                c[5] = -16711423
                c[14] = p[2][10]
                c[4] = -15263977
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(base)) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
            4 -> {
                c.fill(-16777216, 0, 15)
                val hsv = Color.HSVToColor(mainColor)
                // Value is floored at 0.3: an input value of 0.1 is drawn at 0.3 with the same hue
                // and saturation, and values above 0.3 are used as they are.
                c[0] = if (mainColor[2] > 0.3f) hsv else Color.HSVToColor(floatArrayOf(mainColor[0], mainColor[1], 0.3f))
                c[3] = -16777216
                c[5] = -16777216
                c[14] = p[2][9]
                c[4] = -16777216
                c[6] = -2282496
                // Slots 7, 11 and 12 get a fixed light grey and slot 10 the harmonic hue with the
                // same 0.3 floor, with no dark test.
                c[7] = Color.parseColor("#eeeeee")
                c[10] = Color.HSVToColor(floatArrayOf(findHarmonicHue(mainColor[0], 1), mainColor[1], if (mainColor[2] > 0.3f) mainColor[2] else 0.3f))
                c[11] = Color.parseColor("#eeeeee")
                c[12] = Color.parseColor("#eeeeee")
            }
            1 -> {
                c.fill(-1, 0, 15)
                c[0] = Color.HSVToColor(mainColor)
                c[3] = Color.HSVToColor(floatArrayOf(findHarmonicHue(mainColor[0], 1), mainColor[1], mainColor[2]))
                // Slots 4 and 5 come from row 3, columns 9 and 11, so their contrast slots follow
                // those tones.
                c[5] = p[3][11]
                c[14] = Color.HSVToColor(floatArrayOf(offsetHue(mainColor[0]), mainColor[1], mainColor[2]))
                c[4] = p[3][9]
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
            5 -> {
                c.fill(-16777216, 0, 15)
                val hsv = Color.HSVToColor(mainColor)
                val hslArr = FloatArray(3)
                val labArr = DoubleArray(3)
                ColorUtils.colorToHSL(hsv, hslArr)
                ColorUtils.colorToLAB(hsv, labArr)
                c[0] = hsv
                // colorToLAB gives L* from 0 to 100, so a main color with L* 72 takes row 0 column
                // 8 and one with 40 takes column 6.
                c[3] = if (labArr[0] > 50.0) p[0][8] else p[0][6]
                c[5] = p[3][2]
                c[14] = p[2][7]
                c[4] = -197380
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(hsv)) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
            6 -> {
                // Every slot starts as row 0 column 7 instead of black, and contrast slots fall
                // back to row 0 column 8 for light sources.
                for (i in 0..14) { c[i] = p[0][7] }
                c[0] = p[0][5]
                c[3] = p[1][5]
                c[5] = p[3][2]
                c[14] = p[2][5]
                c[4] = -197380
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else p[0][8]
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else p[0][8]
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else p[0][8]
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else p[0][8]
            }
            7 -> {
                c.fill(-16777216, 0, 15)
                val hsv = Color.HSVToColor(mainColor)
                c[0] = p[0][4]
                c[3] = p[0][6]
                val hslArr = FloatArray(3)
                // colorToHSV fills hslArr with HSV, so index 2 is the value of row 0 column 7. A
                // main value of 0.4 against 0.6 picks that entry, while 0.8 keeps the main color.
                Color.colorToHSV(p[0][7], hslArr)
                c[5] = if (mainColor[2] < hslArr[2]) p[0][7] else hsv
                c[14] = p[2][7]
                c[4] = p[0][2]
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else p[0][10]
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else p[0][10]
                // Slots 11 and 12 take row 0 column 10 with no dark test.
                c[11] = p[0][10]
                c[12] = c[11]
            }
            8 -> {
                c.fill(-16777216, 0, 15)
                val hsv = Color.HSVToColor(mainColor)
                c[0] = p[0][3]
                c[3] = p[1][4]
                val hslArr = FloatArray(3)
                Color.colorToHSV(p[0][7], hslArr)
                // Same value comparison as variant 7.
                c[5] = if (mainColor[2] < hslArr[2]) p[0][7] else hsv
                c[14] = p[2][7]
                c[4] = -197380
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = -16777216
                c[12] = -16777216
            }
            else -> {
                // Used for any variantIndex not matched above, such as the 9 passed by
                // PaletteSelector.
                c.fill(-16777216, 0, 15)
                c[0] = p[0][9]
                c[3] = p[0][10]
                c[5] = p[3][3]
                c[14] = p[2][10]
                c[4] = -197380
                c[6] = -2282496
                c[7] = if (ThemeUtils.isDarkColorLab(c[0])) -1 else -16777216
                c[10] = if (ThemeUtils.isDarkColorLab(c[3])) -1 else -16777216
                c[11] = if (ThemeUtils.isDarkColorLab(c[4])) -1 else -16777216
                c[12] = if (ThemeUtils.isDarkColorLab(c[5])) -1 else -16777216
            }
        }
    }

    override fun fillHslTones(mainColor: FloatArray) {
        // Only variant 6 changes row building: rows 0 to 2 are capped at 0.3 HSL saturation and
        // rows 3 and 4 at 0.15, so 0.5 gives 0.3, 0.3, 0.3, 0.15, 0.15. During the superclass pass
        // this test sees 0 and uses the inherited fill.
        if (variantIndex == 6) {
            val mainRgb = Color.HSVToColor(mainColor)
            val mainHsl = FloatArray(3)
            ColorUtils.colorToHSL(mainRgb, mainHsl)
            val t1 = FloatArray(3); val t2 = FloatArray(3); val t3 = FloatArray(3)
            val t4 = FloatArray(3); val t5 = FloatArray(3)
            t1[0] = mainHsl[0];  t2[0] = findHarmonicHue(mainHsl[0], 1); t3[0] = offsetHue(mainHsl[0])
            t4[0] = mainHsl[0];  t5[0] = offsetHue(mainHsl[0])
            t1[1] = Math.min(mainHsl[1], 0.3f)
            t2[1] = Math.min(mainHsl[1], 0.3f)
            t3[1] = Math.min(mainHsl[1], 0.3f)
            t4[1] = Math.min(mainHsl[1], 0.15f)
            t5[1] = Math.min(mainHsl[1], 0.15f)
            fillTonalPalette(t1[0], t1[1], 0)
            fillTonalPalette(t2[0], t2[1], 1)
            fillTonalPalette(t3[0], t3[1], 2)
            fillTonalPalette(t4[0], t4[1], 3)
            fillTonalPalette(t5[0], t5[1], 4)
        } else {
            super.fillHslTones(mainColor)
        }
    }
}
