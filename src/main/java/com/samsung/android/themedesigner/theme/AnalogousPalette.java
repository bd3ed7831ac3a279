/*
 * Fills the fifteen palette slots from one HSV color using neighbouring hues. Primary keeps the
 * input, primary dark and primary light shift the hue by -15 and +15 degrees, and secondary shifts
 * it by +30. Each on-color is white when its base color's luminance is below 0.5, otherwise black.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class AnalogousPalette extends ColorPalette {


    public AnalogousPalette(float[] hsv) {
        generate(hsv);
    }

    private void generate(float[] append) {
        int LIGHT_FONT_COLOR = 0xFFFFFFFF;
        int DARK_FONT_COLOR = 0xFF000000;
        int ERROR_COLOR = Color.parseColor("#B00020");

        int HUE_DIST = 15;
        float VALUE_LIGHT = 0.9f;
        float VALUE_DARK = 0.5f;

        float[] hsv = new float[] { append[0], append[1], append[2] };
        theme[0] = Color.HSVToColor(hsv);

        // primary dark
        hsv[0] = (append[0] - HUE_DIST + 360.0f) % 360.0f;
        // The hue set just above adds 360 before the modulo, so an input hue of 5 wraps to 350
        // rather than going negative.
        theme[1] = Color.HSVToColor(hsv);

        // primary light
        hsv[0] = (append[0] + HUE_DIST) % 360.0f;
        theme[2] = Color.HSVToColor(hsv);

        // secondary
        hsv[0] = (hsv[0] + HUE_DIST) % 360.0f;
        theme[3] = Color.HSVToColor(hsv);

        // surface
        theme[4] = LIGHT_FONT_COLOR;

        // background
        hsv[1] = (hsv[1] > 0.05) ? 0.05f : hsv[1];
        hsv[2] = (hsv[2] < VALUE_LIGHT) ? VALUE_LIGHT : hsv[2];
        // The hue here is still the secondary's (input +30), since hsv[0] was not reset.
        // Saturation is capped at 0.05 and value is raised to at least 0.9.
        theme[5] = Color.HSVToColor(hsv);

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

        // Highlight returns to the input hue, with saturation and value raised to at least 0.5;
        // input (200, 0.8, 0.3) gives (200, 0.8, 0.5).
        hsv[0] = append[0];
        hsv[1] = (append[1] < VALUE_DARK) ? VALUE_DARK : append[1];
        hsv[2] = (append[2] < VALUE_DARK) ? VALUE_DARK : append[2];

        theme[14] = Color.HSVToColor(hsv);
    }
}
