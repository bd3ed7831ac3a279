/*
 * Callback handing a two-dimensional float array to its implementer on completion.
 */
package com.samsung.android.themedesigner.theme;

public interface CompleteListener {
    void onComplete(float[][] hsvList);
}
