/*
 * Builds a light theme from one HSV color. Slots 0–3 are pastel versions of it at hue offsets 0,
 * +15, −15 and +30. Slot 4 is white, slot 5 a near-white tinted with the input hue, slot 6 a fixed
 * red, slots 7–13 black or white text for slots 0–6, and slot 14 an accent on the original hue.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class PastelPalette extends ColorPalette {

    public PastelPalette(final float[] hsv) {
        generate(hsv);
    }

    private void generate(final float[] hsv) {
        float[] tempHsv = new float[]{hsv[0], 0.5f, hsv[2]};

        // Pastel rule: saturation is halved and value moves halfway to 1, so (s 0.8, v 0.2)
        // becomes (0.4, 0.6).
        tempHsv[1] = hsv[1] / 2;
        tempHsv[2] = hsv[2] + (1.0f - hsv[2]) / 2;
        theme[0] = Color.HSVToColor(tempHsv);

        final int HUE_DIST = 15;
        tempHsv[0] = (hsv[0] + HUE_DIST) % 360f;
        theme[1] = Color.HSVToColor(tempHsv);
        // Adding 360 before the modulo keeps the hue non-negative, e.g. 10 gives 355.
        tempHsv[0] = (hsv[0] - HUE_DIST + 360f) % 360f;
        theme[2] = Color.HSVToColor(tempHsv);
        tempHsv[0] = (hsv[0] + 30) % 360f;
        theme[3] = Color.HSVToColor(tempHsv);

        theme[4] = Color.WHITE;
        theme[5] = Color.WHITE;
        tempHsv[0] = hsv[0];
        // Saturation is capped at 0.05 and value raised to at least 0.9, keeping slot 5 close to
        // white.
        if (hsv[1] > 0.05) {
            tempHsv[1] = 0.05f;
        } else {
            tempHsv[1] = hsv[1];
        }
        if (hsv[2] < 0.9) {
            tempHsv[2] = 0.9f;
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
        // Floors of 0.5 keep the accent from being greyer or darker than mid-level.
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
