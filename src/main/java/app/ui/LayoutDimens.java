/*
 * A 2 dp padding, stored as the float that backs a Compose Dp value.
 */
package app.ui;

import androidx.compose.ui.unit.Dp;

public abstract class LayoutDimens {

    public static final float smallPadding = Dp.constructor_impl(2);
}
