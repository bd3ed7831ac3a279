/*
 * Six random colors chosen once when the class initializes. Each comes from
 * ThemeUtils.randomHsvColor converted to an ARGB int, so the list differs between process runs but
 * stays the same within one run.
 */
package app.ui;

import android.graphics.Color;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class PaletteColors {

    public static final ArrayList hsvColors = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor())), Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor())), Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor())), Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor())), Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor())), Integer.valueOf(Color.HSVToColor(ThemeUtils.randomHsvColor()))});
}
