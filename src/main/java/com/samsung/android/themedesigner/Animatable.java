/*
 * Declares one animation callback that takes a show-or-hide flag.
 */
package com.samsung.android.themedesigner;

interface Animatable {
    void animate(boolean show);
}
