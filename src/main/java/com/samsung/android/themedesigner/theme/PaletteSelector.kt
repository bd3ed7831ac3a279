/*
 * Builds the selectable palettes from the HSV values and points palette at the selected one. A
 * saturation under 0.01 gives one neutral AccentPalette, otherwise variants 1 to 3. AccentPalette
 * variant 0 and six TonalPalettes always follow, for 8 or 10 entries.
 */
package com.samsung.android.themedesigner.theme

import java.util.ArrayList

class PaletteSelector : ThemeSource() {

    override fun buildSchemes() {
        val list = ArrayList<ThemePalette>()
        if (values[1] < 0.01f) {
            list.add(AccentPalette())
        } else {
            list.add(AccentPalette(values, 1))
            list.add(AccentPalette(values, 2))
            list.add(AccentPalette(values, 3))
        }
        list.add(AccentPalette(values, 0))
        list.add(TonalPalette(values, 5))
        list.add(TonalPalette(values, 3))
        list.add(TonalPalette(values, 9))
        list.add(TonalPalette(values, 6))
        list.add(TonalPalette(values, 8))
        list.add(TonalPalette(values, 7))
        palettes = list.toTypedArray()
        // With a grey input the list has 8 entries, so a stored index of 9 becomes 0.
        if (list.size <= selectedIndex) {
            selectedIndex = 0
        }
        palette = palettes[selectedIndex]
    }
}
