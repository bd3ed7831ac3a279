/*
 * Callback that receives the six-row HSV color array from PaletteExtractor.
 */
package com.samsung.android.themedesigner.theme;

public interface ResultListener {
    void onResult(float[][] colors);
}
