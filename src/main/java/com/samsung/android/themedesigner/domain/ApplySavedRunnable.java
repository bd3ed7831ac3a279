/*
 * Defers the last step of applying saved data: index 0 finishes an icon-pack apply, and any other
 * index finishes a theme apply. Both receive the stored target and callback. The target is cast
 * when run executes, so it must match the index or a ClassCastException is thrown.
 */
package com.samsung.android.themedesigner.domain;

import kotlin.jvm.functions.Function0;

public final class ApplySavedRunnable implements Runnable {


    public final int actionIndex;
    public final Object target;
    public final Function0 callback;

    public ApplySavedRunnable(Object obj, Function0 function0, int i) {
        this.actionIndex = i;
        this.target = obj;
        this.callback = function0;
    }

    @Override
    public final void run() {
        switch (this.actionIndex){
            case 0:
                IconPackTask$applySaved$1.onApplyComplete(
                        (IconPackTask) this.target, (Function0) this.callback
                );
                return;
            default:
                ThemeTask$applySaved$1.finishSavedTheme(
                        (ThemeTask) this.target, (Function0) this.callback
                );
                return;
        }
    }
}
