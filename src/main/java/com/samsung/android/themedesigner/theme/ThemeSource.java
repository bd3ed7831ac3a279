/*
 * Keeps a set of palettes and the selected one. Subclasses fill palettes in buildSchemes, and a
 * palette must be selected before getColor or lookupFlag, which read its colors.
 */
package com.samsung.android.themedesigner.theme;

import app.ui.ThemeUtils;

public abstract class ThemeSource {
    public int selectedIndex;
    public ThemePalette[] palettes;
    public float[] values;
    public ThemePalette palette;

    public abstract void buildSchemes();

    public final Integer getColor(int index) {
        return this.palette.colors[index];
    }

    public final Boolean lookupFlag(String key) {
        // Both bar flags test the lightness of slot 5; any other key returns null rather than
        // false.
        if (key.equals("light_navigation_bar")) {
            return ThemeUtils.isLightColor(this.palette.colors[5]);
        }
        if (key.equals("light_status_bar")) {
            return ThemeUtils.isLightColor(this.palette.colors[5]);
        }
        return null;
    }

    public final void selectPalette(int index) {
        // An index past the end is ignored and the previous selection stays.
        if (this.palettes.length <= index) {
            return;
        }
        this.selectedIndex = index;
        this.palette = this.palettes[index];
    }
}
