/*
 * Holds spacing sizes in dp, stored as raw floats as Compose's Dp value class unboxes to float,
 * and set once in the static block to 22, 16, 12 and 8.
 */
package app.ui;

import androidx.compose.ui.unit.Dp;

public abstract class DimensionTokens {
    public static final float largeSpacing;
    public static final float mediumSpacing;
    public static final float smallSpacing;
    public static final float tinySpacing;

    static {
        Dp.constructor_impl(32);
        Dp.constructor_impl(26);
        largeSpacing = Dp.constructor_impl(22);
        mediumSpacing = Dp.constructor_impl(16);
        smallSpacing = Dp.constructor_impl(12);
        tinySpacing = Dp.constructor_impl(8);
    }
}
