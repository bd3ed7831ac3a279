/*
 * Rebuilds the candidate palettes from values, which feed TonalPalette as HSV, then selects one. A
 * saturation under 0.01 adds one SchemeVariantFour, otherwise three SchemeVariant entries; four
 * TonalPalettes follow, for 5 or 7 entries.
 */
package com.samsung.android.themedesigner.theme

import java.util.ArrayList

class FallbackPaletteSelector : ThemeSource() {

    override fun buildSchemes() {
        val list = ArrayList<ThemePalette>()
        if (this.values[1] < 0.01f) {
            list.add(SchemeVariantFour())
        } else {
            list.add(SchemeVariantOne(this.values, 1))
            list.add(SchemeVariantTwo(this.values, 2))
            list.add(SchemeVariantThree(this.values, 3))
        }
        list.add(TonalPalette(this.values, 4))
        list.add(TonalPalette(this.values, 2))
        list.add(TonalPalette(this.values, 0))
        list.add(TonalPalette(this.values, 1))
        this.palettes = list.toTypedArray()
        // Index 6 after a grey input, where the list has 5 entries, falls back to 0.
        if (list.size <= this.selectedIndex) {
            this.selectedIndex = 0
        }
        this.palette = this.palettes[this.selectedIndex]
    }
}
