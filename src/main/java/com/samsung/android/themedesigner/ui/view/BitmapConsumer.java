/*
 * Passes a loaded Bitmap into a Compose MutableState; the kind fixed at construction picks which
 * static handler receives it.
 */
package com.samsung.android.themedesigner.ui.view;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import java.util.function.Consumer;

public final class BitmapConsumer implements Consumer {
    public final int kind;
    public final MutableState state;

    public BitmapConsumer(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        MutableState state = this.state;
        // The value is cast to Bitmap, so any other type throws ClassCastException. Kind 0 goes to
        // setBitmapState and every other kind to onBitmapLoaded.
        Bitmap bitmap = (Bitmap)value;
        switch(kind) {
            case 0: {
                ContentListComposeActivity$ApplyDialog$4$1$2$1$1.setBitmapState(state, bitmap);
                return;
            }
            default: {
                ContentListComposeActivityKt$Theme$4.onBitmapLoaded(state, bitmap);
                return;
            }
        }
    }
}
