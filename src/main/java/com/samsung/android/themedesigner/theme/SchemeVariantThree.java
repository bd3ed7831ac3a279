/*
 * Fills the 15 color slots for this variant. Slots 0, 3, 4 and 14 come from palette rows 0, 1, 3
 * and 2, slots 5 and 6 are fixed constants, and slots 1, 2, 8, 9 and 13 stay -1.
 */
package com.samsung.android.themedesigner.theme;

import app.ui.ThemeUtils;

public final class SchemeVariantThree extends AccentPalette {
    public SchemeVariantThree(float[] mainColor, int variant) {
        super(mainColor, variant);
    }

    @Override
    public final void buildPalette() {
        for (int i = 0; i < 15; i++) {
            this.colors[i] = -1;
        }
        this.colors[0] = this.palette[0][5];
        this.colors[3] = this.palette[1][7];
        this.colors[5] = -16711423;
        this.colors[4] = this.palette[3][10];
        this.colors[6] = -2282496;
        // Slots 7, 10, 11 and 12 pick -1 or -16777216 from how dark slots 0, 3, 4 and 5 are, so
        // they must be set after those slots.
        this.colors[7] = ThemeUtils.isDarkColorLab(this.colors[0]) ? -1 : -16777216;
        this.colors[10] = ThemeUtils.isDarkColorLab(this.colors[3]) ? -1 : -16777216;
        this.colors[11] = ThemeUtils.isDarkColorLab(this.colors[4]) ? -1 : -16777216;
        this.colors[12] = ThemeUtils.isDarkColorLab(this.colors[5]) ? -1 : -16777216;
        this.colors[14] = this.palette[2][5];
    }
}
