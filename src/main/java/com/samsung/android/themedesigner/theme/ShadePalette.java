/*
 * Builds a dark theme from one HSV color. Slots 0–3 keep its hue and saturation but use fixed low
 * values, so the input's value affects only the near-white and the accent. The other slots follow
 * the shared layout: white, near-white, a fixed red, luminance-based text colors and an accent.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class ShadePalette extends ColorPalette {
    public ShadePalette(final float[] hsv) {
        generate(hsv);
    }

    private void generate(final float[] hsv) {
        float[] tempHsv = new float[]{hsv[0], hsv[1], 0.5f};

        float VAL_DIST = 0.1f;
        // Values are 0.2 for slot 0, 0.1 for slot 1 and 0.3 for slots 2 and 3, whatever the input
        // value.
        tempHsv[2] = 0.3f - VAL_DIST;
        theme[0] = Color.HSVToColor(tempHsv);

        tempHsv[2] = 0.3f - 2 * VAL_DIST;
        theme[1] = Color.HSVToColor(tempHsv);

        tempHsv[2] = 0.3f;
        theme[2] = Color.HSVToColor(tempHsv);
        theme[3] = theme[2];
        theme[4] = Color.WHITE;

        // Near-white: saturation capped at 0.05, value at least 0.95.
        if (hsv[1] > 0.05) {
            tempHsv[1] = 0.05f;
        } else {
            tempHsv[1] = hsv[1];
        }
        if (hsv[2] < 0.95) {
            tempHsv[2] = 0.95f;
        } else {
            tempHsv[2] = hsv[2];
        }
        theme[5] = Color.HSVToColor(tempHsv);

        // Red color
        theme[6] = Color.parseColor("#B00020");

        // Compute text color
        theme[7] = (Color.luminance(theme[0]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        // With value at most 0.3, slots 0–3 have luminance well below 0.5, so slots 7–10 come out
        // white.
        theme[8] = (Color.luminance(theme[1]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        theme[9] = (Color.luminance(theme[2]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        theme[10] = (Color.luminance(theme[3]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        theme[11] = (Color.luminance(theme[4]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        theme[12] = (Color.luminance(theme[5]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
        theme[13] = (Color.luminance(theme[6]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;

        // Accent color from the original hue
        tempHsv[0] = hsv[0];
        // The accent uses the original hue with saturation and value floored at 0.5.
        if (hsv[1] < 0.5) {
            tempHsv[1] = 0.5f;
        } else {
            tempHsv[1] = hsv[1];
        }
        if (hsv[2] < 0.5) {
            tempHsv[2] = 0.5f;
        } else {
            tempHsv[2] = hsv[2];
        }
        theme[14] = Color.HSVToColor(tempHsv);
    }
}
