/*
 * Drops the tracked toast once it hides: the callback detaches itself from its toast and clears
 * both its own reference and ThemeUtils.lastToast.
 */
package app.ui;

import android.widget.Toast;

public final class ToastCallback extends Toast.Callback {
    public Toast toast;

    @Override
    public final void onToastShown() {
        super.onToastShown();
    }

    @Override
    public final void onToastHidden() {
        super.onToastHidden();
        this.toast.removeCallback(this);
        this.toast = null;
        ThemeUtils.lastToast = null;
    }
}
