/*
 * Implemented by resources that ThemeConfig.updateAll refreshes by calling update.
 */
package com.samsung.android.themedesigner.theme;

public interface Updatable {
    void update();
}
