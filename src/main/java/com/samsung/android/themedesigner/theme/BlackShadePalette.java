/*
 * Builds a dark palette from the hue and saturation of one HSV color, ignoring its value. Primary,
 * primary dark and primary light use values 0.4, 0.3 and 0.5, and secondary repeats primary light.
 * Surface is #333333 and background is opaque black, so isDarkTheme holds. On-colors follow the
 * 0.5 luminance rule.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class BlackShadePalette extends ColorPalette {


    public BlackShadePalette(float[] hsv) {
        generate(hsv);
    }


    private void generate(float[] append) {
        int LIGHT_FONT_COLOR = 0xFFFFFFFF;
        int DARK_FONT_COLOR = 0xFF000000;
        int ERROR_COLOR = Color.parseColor("#B00020");

        float VALUE_DARK = 0.5f;

        float[] hsv = new float[] { append[0], append[1], VALUE_DARK };
        float VALUE_DIST = 0.1f;
        // The input value is overwritten here, so two inputs differing only in value give the same
        // primaries.
        hsv[2] = VALUE_DARK - VALUE_DIST;
        theme[0] = Color.HSVToColor(hsv);

        // primary dark
        hsv[2] = VALUE_DARK - 2.0f * VALUE_DIST;
        theme[1] = Color.HSVToColor(hsv);

        // primary light
        hsv[2] = VALUE_DARK;
        theme[2] = Color.HSVToColor(hsv);

        // secondary
        theme[3] = theme[2];

        // surface
        theme[4] = Color.parseColor("#333333");

        // background
        theme[5] = 0xFF000000;

        //error
        theme[6] = ERROR_COLOR;

        // on_primary
        theme[7] = (Color.luminance(theme[0]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_primary_dark
        theme[8] = (Color.luminance(theme[1]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_primary_light
        theme[9] = (Color.luminance(theme[2]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_secondary
        theme[10] = (Color.luminance(theme[3]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_surface
        theme[11] = (Color.luminance(theme[4]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_background
        theme[12] = (Color.luminance(theme[5]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        // on_error
        theme[13] = (Color.luminance(theme[6]) < 0.5f) ? LIGHT_FONT_COLOR : DARK_FONT_COLOR;

        hsv[0] = append[0];
        // Highlight floors saturation at 0.25 and value at 0.75; input (120, 0.1, 0.2) gives (120,
        // 0.25, 0.75).
        hsv[1] = (append[1] < 0.25) ? 0.25f : append[1];
        hsv[2] = (append[2] < 0.75) ? 0.75f : append[2];

        theme[14] = Color.HSVToColor(hsv);
    }
}
