/*
 * Calls ThemeCreateTask.runDeferred when run, so that static step can be posted wherever a
 * Runnable is accepted.
 */
package com.samsung.android.themedesigner.domain;

public final class ThemeCreateRunnable implements Runnable {

    @Override
    public final void run() {
        ThemeCreateTask.runDeferred();
    }
}
