/*
 * Builds ColorMatrixColorFilter objects for tinting icons. getFilter passes a background color,
 * saturation and opacity percentage through getFilterParam to get a multiply color, an add color
 * and a saturation. createFilter then packs those into a 4x5 matrix. applyFilter runs such a
 * matrix on one ARGB int in software.
 */
package com.samsung.android.themedesigner.view;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class IconColorFilter {

    /**
     * Starts from a saturation matrix. It scales the red, green and blue output rows by the
     * channels of color, so color multiplies the result. The channels of colorMult, 0 to 255, go
     * in the offset column, so they are added. White with black leaves only the saturation change;
     * the alpha row is untouched.
     */
    public static ColorMatrixColorFilter createFilter(int color, float saturation, int colorMult) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        float[] matrix = colorMatrix.getArray();
        float red = (color >> 16 & 255) / 255.0F;
        float green = (color >> 8 & 255) / 255.0F;
        float blue = (color & 255) / 255.0F;
        matrix[0] = matrix[0] * red;
        matrix[1] = matrix[1] * red;
        matrix[2] = matrix[2] * red;
        matrix[5] = matrix[5] * green;
        matrix[6] = matrix[6] * green;
        matrix[7] = matrix[7] * green;
        matrix[10] = matrix[10] * blue;
        matrix[11] = matrix[11] * blue;
        matrix[12] = matrix[12] * blue;
        matrix[4] = colorMult >> 16 & 255;
        matrix[9] = colorMult >> 8 & 255;
        matrix[14] = colorMult & 255;
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Returns {multiply color, add color, saturation}. With rate = minus100 / 100 and bias = (1 -
     * rate) * 255, each channel is moved toward white. For r = 200 and minus100 = 40, rate is 0.4,
     * bias is 153 and the multiply red is 200 * 0.4 + 153 = 233. The int casts truncate.
     */
    public static int[] getFilterParam(boolean hasFilter, int ibgColor, int saturation, int minus100, boolean isMinus) {
        int[] param = new int[3];
        if (hasFilter) {
            int r = ibgColor >> 16 & 255;
            int g = ibgColor >> 8 & 255;
            int b = ibgColor & 255;
            int rMinus = 255 - r;
            int gMinus = 255 - g;
            int bMinus = 255 - b;
            float rate = (float) minus100 / 100.0F;
            int bias = (int) ((1.0F - rate) * 255.0F);
            // The inverted case multiplies by the complement, red 55 * 0.4 + 153 = 175, and adds
            // the scaled color, red 200 * 0.4 = 80. Ignoring saturation, a channel of 0 ends at 80
            // and a channel of 255 ends at 175 + 80 = 255.
            if (isMinus) {
                param[0] = Color.rgb((int) ((float) rMinus * rate + (float) bias),
                        (int) ((float) gMinus * rate + (float) bias),
                        (int) ((float) bMinus * rate + (float) bias));
                param[1] = Color.rgb((int) ((float) r * rate), (int) ((float) g * rate), (int) ((float) b * rate));
            } else {
                param[0] = Color.rgb((int) ((float) r * rate + (float) bias),
                        (int) ((float) g * rate + (float) bias),
                        (int) ((float) b * rate + (float) bias));
                param[1] = Color.BLACK;
            }

            param[2] = saturation;
        } else {
            param[0] = Color.WHITE;
            param[1] = Color.BLACK;
            param[2] = 100;
        }

        return param;
    }

    /**
     * Reads the filter's row-major 4x5 matrix. Each output channel is the dot product of its row
     * with (r, g, b, a) plus that row's offset, truncated to int before Color.argb packs the four
     * results.
     */
    public static int applyFilter(int color, ColorMatrixColorFilter filter) {
        ColorMatrix colorMatrix = new ColorMatrix();
        filter.getColorMatrix(colorMatrix);
        float[] matrix = colorMatrix.getArray();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        int aa = (int) (matrix[15] * (float) r + matrix[16] * g + matrix[17] * b + matrix[18] * a + matrix[19]);
        int rr = (int) (matrix[0] * (float) r + matrix[1] * g + matrix[2] * b + matrix[3] * a + matrix[4]);
        int gg = (int) (matrix[5] * (float) r + matrix[6] * g + matrix[7] * b + matrix[8] * a + matrix[9]);
        int bb = (int) (matrix[10] * (float) r + matrix[11] * g + matrix[12] * b + matrix[13] * a + matrix[14]);
        return Color.argb(aa, rr, gg, bb);
    }

    /**
     * A null background gives no filter. The saturation value is divided by 100 before
     * createFilter uses it.
     */
    public static ColorMatrixColorFilter getFilter(Integer bgColor, int iColorFilter, int iColorFilterOpacity, boolean colorInvertEnabledTheme) {
        if (bgColor == null) {
            return null;
        }
        int[] param = getFilterParam(true, bgColor, iColorFilter, iColorFilterOpacity, colorInvertEnabledTheme);
        return createFilter(param[0], (float) param[2] / 100.0f, param[1]);
    }
}
