/*
 * Base type and factory for fifteen-slot color palettes. createPalette picks a subclass by type
 * code, and that subclass's constructor fills the theme array from one HSV color. Callers then
 * read slots through getColor by index constant, or first map a name to its index with
 * getIndexByName.
 */
package com.samsung.android.themedesigner.theme;

import android.graphics.Color;

public abstract class ColorPalette {

    public static final int TYPE_ANALOGOUS = 0;
    public static final int TYPE_MONOCHROME = 1;
    public static final int TYPE_COMPLEMENT = 2;
    public static final int TYPE_SHADE = 3;
    public static final int TYPE_BLACKSHADE = 4;
    public static final int TYPE_PASTEL = 5;
    public static final int TYPE_PASTELDARK = 6;

    public static final int PRIMARY = 0;
    public static final int PRIMARY_DARK = 1;
    public static final int PRIMARY_LIGHT = 2;
    public static final int SECONDARY = 3;
    public static final int SURFACE = 4;
    public static final int BACKGROUND = 5;
    public static final int ERROR = 6;
    public static final int ON_PRIMARY = 7;
    public static final int ON_PRIMARY_DARK = 8;
    public static final int ON_PRIMARY_LIGHT = 9;
    public static final int ON_SECONDARY = 10;
    public static final int ON_SURFACE = 11;
    public static final int ON_BACKGROUND = 12;
    public static final int ON_ERROR = 13;
    public static final int HIGHLIGHT = 14;

    /**
     * Each constant's index equals the matching int constant above, so names and ints address the
     * same slot.
     */
    enum ColorType {
        PRIMARY   ("primary", 0),
        PRIMARY_DARK ("primary_dark", 1),
        PRIMARY_LIGHT("primary_light", 2),
        SECONDARY("secondary", 3),
        SURFACE ("surface", 4),
        BACKGROUND ("background", 5),
        ERROR ("error", 6),
        ON_PRIMARY ("on_primary", 7),
        ON_PRIMARY_DARK ("on_primary_dark", 8),
        ON_PRIMARY_LIGHT ("on_primary_light", 9),
        ON_SECONDARY ("on_secondary", 10),
        ON_SURFACE  ("on_surface", 11),
        ON_BACKGROUND ("on_background", 12),
        ON_ERROR  ("on_error", 13),
        HIGHLIGHT ("highlight", 14);

        String name;
        int index;
        private ColorType(String name, int idx) {
            this.name = name;
            this.index = idx;
        }
    }

    /**
     * Linear search by exact, case-sensitive name. An unknown or null key returns -1, which
     * getColor would reject with ArrayIndexOutOfBoundsException.
     */
    public static int getIndexByName(String key) {
        for (ColorType cType: ColorType.values()) {
            if (cType.name.equals(key)) {
                return cType.index;
            }
        }
        return -1;
    }

    /**
     * Initialised before any subclass constructor body runs, so generate can write into it; size
     * 15 covers indices 0 to 14.
     */
    int[] theme = new int[15];

    public int getColor(int type) {
        return theme[type];
    }
    public Boolean isLightTheme() {
        // isLightTheme and isDarkTheme split on the same 0.5 background luminance, so exactly one
        // of them is true.
        return Color.luminance(theme[BACKGROUND]) >= 0.5;
    }
    public Boolean isDarkTheme() {
        return Color.luminance(theme[BACKGROUND]) < 0.5;
    }

    public static ColorPalette createPalette(int type, int color) {
        float[] hsv = new float[3];
        // colorToHSV fills hsv with the hue in degrees and the saturation and value in 0 to 1.
        Color.colorToHSV(color, hsv);
        return createPalette(type, hsv);
    }


    public static ColorPalette createPalette(int type, float[] hsv) {
        // An unrecognised type code falls through every test and returns null, so callers must
        // check the result.
        return (type == TYPE_ANALOGOUS) ? new AnalogousPalette(hsv)
                : (type == TYPE_MONOCHROME ) ? new MonochromePalette(hsv)
                : (type == TYPE_COMPLEMENT ) ? new ComplementPalette(hsv)
                : (type == TYPE_SHADE ) ? new ShadePalette(hsv)
                : (type == TYPE_BLACKSHADE ) ? new BlackShadePalette(hsv)
                : (type == TYPE_PASTEL ) ? new PastelPalette(hsv)
                : (type == TYPE_PASTELDARK ) ? new PastelDarkPalette(hsv)
                : null;
    }

}
