package com.samsung.android.themedesigner.theme;

import app.ui.ThemeUtils;

public abstract class ThemeSource {
    public int selectedIndex;
    public ThemePalette[] palettes;
    public float[] values;
    public ThemePalette palette;

    public abstract void buildSchemes();

    public final Integer getColor(int i) {
        // palette must already be set, e.g. by selectPalette.
        return this.palette.colors[i];
    }

    public final Boolean lookupFlag(String str) {
        // Both bar flags read slot 5, so they always agree; unknown keys return null.
        if (str.equals("light_navigation_bar")) {
            return ThemeUtils.isLightColor(this.palette.colors[5]);
        }
        if (str.equals("light_status_bar")) {
            return ThemeUtils.isLightColor(this.palette.colors[5]);
        }
        return null;
    }

    public final void selectPalette(int i) {
        // An index past the end is ignored and keeps the current selection; a negative index
        // throws.
        if (this.palettes.length <= i) {
            return;
        }
        this.selectedIndex = i;
        this.palette = this.palettes[i];
    }
}
