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
    public static float offsetHue(float hue) {
        hue += 180.0f;
        if (hue > 360.0f) {
            return hue - 360.0f;
        }
        return hue;
    }

    // Maps the hue to the same relative position inside the anchor segment shifted by the given offset.
    public static float findHarmonicHue(float target, int offset) {
        int segment;
        float harmonicHue;
        int anchorIndex = 0;
        while (true) {
            if (anchorIndex < hueAnchors.length) {
                // Finds the segment whose lower anchor is the last one not above the target; hues
                // at or above the last anchor wrap around by 360 into segment 0.
                if (target < hueAnchors[anchorIndex]) {
                    segment = anchorIndex - 1;
                    break;
                }
                anchorIndex++;
            } else {
                segment = 0;
                target -= 360.0f;
                break;
            }
        }
        int segmentStart = hueAnchors[segment];
        // Relative position inside the segment, e.g. target 30 in 22..40 gives 8/18, about 0.44.
        float position = (target - segmentStart) / (hueAnchors[segment + 1] - segmentStart);
        int index;
        if (position > 0.5f) {
            // Wrapping modulo length-1 (16) keeps index+1 inside the 17-entry anchor table.
            index = (offset + segment) % (hueAnchors.length - 1);
        } else {
            index = ((segment - offset) + (hueAnchors.length - 1)) % (hueAnchors.length - 1);
        }
        int targetStart = hueAnchors[index];
        harmonicHue = ((hueAnchors[index + 1] - targetStart) * position) + targetStart;
        if (harmonicHue < 0.0f) {
            harmonicHue += 360.0f;
        } else if (harmonicHue > 360.0f) {
            harmonicHue -= 360.0f;
        }
        return harmonicHue;
    }

    public int[][] palette = null;

    // For each tone level, lowers the HSL lightness until the LAB lightness reaches that level.
    public final void fillTonalPalette(float hue, float saturation, int row) {
        float[] hsl = new float[]{hue, saturation, 0.0f};
        float startLightness = 1.0f;
        for (int tone = 0; tone < toneLevels.length; tone++) {
            float toneLevel = toneLevels[tone];
            double[] lab = new double[3];
            float foundLightness = 0.0f;
            // Each search starts at the previous tone's lightness, since tone levels fall; if
            // nothing reaches the level, lightness becomes 0.
            for (int step = 0; startLightness - (step * 0.001f) >= -0.001d; step++) {
                float lightness = Math.max(startLightness - (step * 0.001f), 0.0f);
                ColorUtils.colorToLAB(ColorUtils.HSLToColor(new float[]{hue, saturation, lightness}), lab);
                if (lab[0] <= toneLevel) {
                    foundLightness = lightness;
                    break;
                }
            }
            startLightness = foundLightness;
            hsl[2] = foundLightness;
            // palette must already hold the row at index row with at least 13 entries; the field starts null.
            this.palette[row][tone] = ColorUtils.HSLToColor(hsl);
        }
    }
}
