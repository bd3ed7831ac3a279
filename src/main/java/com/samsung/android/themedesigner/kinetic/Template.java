/*
 * Contract for an animation sequence started on a view, then advanced stepwise.
 */
package com.samsung.android.themedesigner.kinetic;

import android.view.View;

public interface Template {

    void play(View parent);
    void playNext();
}
