package com.samsung.android.themedesigner.theme;

import androidx.core.graphics.ColorUtils;

public class ThemePalette {
    public final int[] colors = new int[15];
    public static final float[] toneLevels;

    static {
        toneLevels = new float[]{100.0f, 99.0f, 95.0f, 90.0f, 80.0f, 70.0f, 60.0f, 50.0f, 40.0f, 30.0f, 20.0f, 10.0f, 0.0f};
    }

    public static final int[] hueAnchors;

    static {
        hueAnchors = new int[]{-4, 8, 22, 40, 52, 60, 81, 139, 169, 200, 219, 256, 279, 318, 337, 348, 356};
    }

    /**
     * Returns the opposite hue, e.g. 200 gives 20; an input of exactly 180 gives 360, not 0,
     * because only values above 360 wrap.
     */
    public static float offsetHue(float f) {
        f += 180.0f;
        if (f > 360.0f) {
            return f - 360.0f;
        }
        return f;
    }

    // Maps the hue to the same relative position inside the anchor segment shifted by the given offset.
    public static float findHarmonicHue(float target, int offset) {
        int i;
        float f;
        int i2 = 0;
        while (true) {
            int[] iArr = hueAnchors;
            if (i2 < iArr.length) {
                // Finds the segment whose lower anchor is the last one not above the target; hues
                // at or above the last anchor wrap around by 360 into segment 0.
                if (target < iArr[i2]) {
                    i = i2 - 1;
                    break;
                }
                i2++;
            } else {
                i = 0;
                target -= 360.0f;
                break;
            }
        }
        int i3 = hueAnchors[i];
        // Relative position inside the segment, e.g. target 30 in 22..40 gives 8/18, about 0.44.
        float f2 = (target - i3) / (hueAnchors[i + 1] - i3);
        int index;
        if (f2 > 0.5f) {
            // Wrapping modulo length-1 (16) keeps index+1 inside the 17-entry anchor table.
            index = (offset + i) % (hueAnchors.length - 1);
        } else {
            index = ((i - offset) + (hueAnchors.length - 1)) % (hueAnchors.length - 1);
        }
        int i4 = hueAnchors[index];
        f = ((hueAnchors[index + 1] - i4) * f2) + i4;
        if (f < 0.0f) {
            f += 360.0f;
        } else if (f > 360.0f) {
            f -= 360.0f;
        }
        return f;
    }

    public int[][] palette = null;

    // For each tone level, lowers the HSL lightness until the LAB lightness reaches that level.
    public final void fillTonalPalette(float f, float f2, int i) {
        float[] fArr = new float[]{f, f2, 0.0f};
        float f4 = 1.0f;
        for (int i1 = 0; i1 < toneLevels.length; i1++) {
            float f3 = toneLevels[i1];
            double[] dArr = new double[3];
            float f5 = 0.0f;
            // Each search starts at the previous tone's lightness, since tone levels fall; if
            // nothing reaches the level, lightness becomes 0.
            for (int i2 = 0; f4 - (i2 * 0.001f) >= -0.001d; i2++) {
                float lightness = Math.max(f4 - (i2 * 0.001f), 0.0f);
                ColorUtils.colorToLAB(ColorUtils.HSLToColor(new float[]{f, f2, lightness}), dArr);
                if (dArr[0] <= f3) {
                    f5 = lightness;
                    break;
                }
            }
            f4 = f5;
            fArr[2] = f5;
            // palette must already hold a row i with at least 13 entries; the field starts null.
            this.palette[i][i1] = ColorUtils.HSLToColor(fArr);
        }
    }
}
