/*
 * Fills theme slots 0–14 from one HSV color, using its hue throughout. Slots 0–3 are shades of the
 * input that differ in value and saturation. Slot 4 is white, 5 a near-white, 6 a fixed red, and
 * 7–13 black or white text colors for slots 0–6, picked by luminance below 0.5. Slot 14 is an
 * accent.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class MonochromePalette extends ColorPalette {
    public MonochromePalette(final float[] hsv) {
        generate(hsv);
    }

    private void generate(final float[] hsv) {
        float[] tempHsv = new float[]{hsv[0], hsv[1], hsv[2]};

        // In monochrome palette, 3 colors are used.
        float VAL_DIST = 0.1f;
        // For example, value 0.95 gives theme[2] at 0.95, theme[0] at 0.85 and theme[1] at 0.75
        // with saturation lowered by 0.1.
        if (hsv[2] > 1.0f - VAL_DIST) {
            theme[2] = Color.HSVToColor(tempHsv);
            tempHsv[2] -= VAL_DIST;
            theme[0] = Color.HSVToColor(tempHsv);
            tempHsv[1] -= VAL_DIST;
            tempHsv[2] -= VAL_DIST;
            theme[1] = Color.HSVToColor(tempHsv);
        } else if (hsv[2] < VAL_DIST) {
            theme[2] = Color.HSVToColor(tempHsv);
            tempHsv[2] -= VAL_DIST;
            theme[0] = Color.HSVToColor(tempHsv);
            tempHsv[1] -= VAL_DIST;
            tempHsv[2] += 2 * VAL_DIST;
            theme[1] = Color.HSVToColor(tempHsv);
        } else {
            theme[0] = Color.HSVToColor(tempHsv);
            tempHsv[2] -= VAL_DIST;
            theme[1] = Color.HSVToColor(tempHsv);
            tempHsv[1] -= VAL_DIST;
            tempHsv[2] += 2 * VAL_DIST;
            theme[2] = Color.HSVToColor(tempHsv);
        }

        theme[3] = theme[2]; // same as theme[2]
        theme[4] = Color.WHITE;

        // The near-white keeps the hue, caps saturation at 0.05 and raises value to at least 0.95.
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
        // Near-white color
        theme[5] = Color.HSVToColor(tempHsv);

        // Red color
        theme[6] = Color.parseColor("#B00020");

        // Compute text color
        theme[7] = (Color.luminance(theme[0]) < 0.5f) ?
                Color.WHITE :
                Color.BLACK;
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
        // Saturation and value are floored at 0.5, e.g. (210, 0.2, 0.9) becomes (210, 0.5, 0.9).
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
