/*
 * Single callback that themeable views implement to reapply template values.
 */
package com.samsung.android.themedesigner.view;

public interface ThemeViewInterface {
    void themeUpdated();
}
