/*
 * Builds a palette whose secondary and highlight use the hue opposite the input's. Primary keeps
 * the input color, primary dark lowers the value by 0.1, and primary light lowers the saturation
 * and raises the value by 0.1. Background keeps the input hue with saturation at most 0.05 and
 * value at least 0.9. On-colors are white below 0.5 luminance, otherwise black.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class ComplementPalette extends ColorPalette {

    public ComplementPalette(float[] hsv) {
        generate(hsv);
    }

    private void generate(float[] append) {
        int LIGHT_FONT_COLOR = 0xFFFFFFFF;
        int DARK_FONT_COLOR = 0xFF000000;
        int ERROR_COLOR = Color.parseColor("#B00020");

        float VALUE_LIGHT = 0.9f;
        float VALUE_DARK = 0.5f;
        float[] hsv = new float[] { append[0], append[1], append[2] };
        float VALUE_STEP = 0.1f;

        theme[0] = Color.HSVToColor(hsv);
        hsv[2] = (append[2] - VALUE_STEP);
        theme[1] = Color.HSVToColor(hsv);
        hsv[1] = (append[1] - VALUE_STEP);
        hsv[2] = (append[2] + VALUE_STEP);
        // Input (30, 0.6, 0.7) gives dark (30, 0.6, 0.6) and light (30, 0.5, 0.8).
        theme[2] = Color.HSVToColor(hsv);

        // Saturation and value are restored before the hue is turned 180 degrees, so the secondary
        // differs from primary only in hue: 30 becomes 210, and 300 becomes 120.
        hsv[1] = append[1];
        hsv[2] = append[2];
        hsv[0] = (append[0] + 180.0f) % 360.0f;
        theme[3] = Color.HSVToColor(hsv);

        theme[4] = LIGHT_FONT_COLOR;

        hsv[0] = append[0];
        hsv[1] = (append[1] > 0.05) ? 0.05f : append[1];
        hsv[2] = (append[2] < VALUE_LIGHT) ? VALUE_LIGHT : append[2];
        theme[5] = Color.HSVToColor(hsv);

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

        // Highlight uses the complement hue, with saturation and value floored at 0.5.
        hsv[0] = (append[0] + 180.0f) % 360.0f;
        hsv[1] = (append[1] < VALUE_DARK) ? VALUE_DARK : append[1];
        hsv[2] = (append[2] < VALUE_DARK) ? VALUE_DARK : append[2];
        theme[14] = Color.HSVToColor(hsv);
    }
}
