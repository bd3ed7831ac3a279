/*
 * Completes an unapply step when run: index 0 passes the callback to
 * GTSProvider.completeThemeUnapply, and any other index passes it to completeIconUnapply. The
 * callback is stored as given and forwarded unchanged to whichever helper runs.
 */
package com.samsung.android.themedesigner.gts;

import kotlin.jvm.functions.Function0;

public final class GtsCallbackRunnable implements Runnable {


    public final int taskIndex;
    public final Function0 callback;

    public GtsCallbackRunnable(Function0 function0, int i) {
        this.taskIndex = i;
        this.callback = function0;
    }

    @Override
    public final void run() {
        int taskIndex = this.taskIndex;
        Function0 callback = this.callback;
        switch (taskIndex){
            case 0:
                GTSProvider.completeThemeUnapply(callback);
                return;
            default:
                GTSProvider.completeIconUnapply(callback);
                return;
        }
    }
}
