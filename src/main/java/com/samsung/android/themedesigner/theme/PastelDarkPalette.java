/*
 * Builds a pastel theme from one HSV color. Slots 0–3 are the color at half saturation with its
 * value moved halfway to 1, at hue offsets 0, +15, −15 and +30. Slot 5 is the input color
 * unchanged. The rest are white, a fixed red, luminance-based text colors and an accent on the
 * complementary hue.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public class PastelDarkPalette extends ColorPalette {

    public PastelDarkPalette(final float[] hsv) {
        generate(hsv);
    }

    private void generate(final float[] hsv) {
        float[] tempHsv = new float[]{hsv[0], 0.5f, hsv[2]};

        // E.g. saturation 0.6 and value 0.4 become 0.3 and 0.7.
        tempHsv[1] = hsv[1] / 2;
        tempHsv[2] = hsv[2] + (1.0f - hsv[2]) / 2;
        theme[0] = Color.HSVToColor(tempHsv);

        final int HUE_DIST = 15;
        // Hue offsets wrap around 360: hue 350 gives 5, 335 and 20.
        tempHsv[0] = (hsv[0] + HUE_DIST) % 360f;
        theme[1] = Color.HSVToColor(tempHsv);
        tempHsv[0] = (hsv[0] - HUE_DIST + 360f) % 360f;
        theme[2] = Color.HSVToColor(tempHsv);
        tempHsv[0] = (hsv[0] + 30) % 360f;
        theme[3] = Color.HSVToColor(tempHsv);

        theme[4] = Color.WHITE;

        tempHsv[0] = hsv[0];
        tempHsv[1] = hsv[1];
        tempHsv[2] = hsv[2];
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

        // Accent color from the complementary hue
        tempHsv[0] = (hsv[0] + 180f) % 360f;
        // The accent uses hue +180 (200 becomes 20), with saturation and value floored at 0.5.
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
