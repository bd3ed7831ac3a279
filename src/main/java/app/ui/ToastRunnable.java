/*
 * Shows one toast on whichever thread runs it, which showToast arranges to be the main looper. It
 * replaces the toast held in ThemeUtils.lastToast and attaches a ToastCallback that clears that
 * field when the new toast hides.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;


public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int duration;
    public final String message;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    // Replaces any toast still showing with the new one
    @Override
    public final void run() {
        try {
            // Cancelling the previous toast first keeps at most one toast from this helper visible
            // at a time.
            Toast toast = ThemeUtils.lastToast;
            if (toast != null) {
                toast.cancel();
            }
            ThemeUtils.lastToast = Toast.makeText(this.context, this.message, this.duration);
            ThemeUtils.lastToast.show();
            Toast shownToast = ThemeUtils.lastToast;
            ToastCallback callback = new ToastCallback();
            callback.toast = ThemeUtils.lastToast;
            // The callback is attached after show; any exception raised along the way is logged
            // rather than thrown.
            shownToast.addCallback(callback);
        } catch (Exception e) {
            com.samsung.android.themedesigner.theme.ThemeUtils.logError(e);
        }
    }
}
