/*
 * Shows a one-button alert asking the user to install the theme store. OK opens the store page
 * through StoreOpenClickListener, and cancel and dismiss go to listeners with empty bodies.
 */
package app.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.themedesigner.R;

public final class ThemeStoreDialog {
    public final Context context;

    public ThemeStoreDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(R.string.theme_store_install_message).setPositiveButton(android.R.string.ok, new StoreOpenClickListener(this)).setOnCancelListener(new DialogCancelListener()).setOnDismissListener(new DialogDismissListener());
        // The dialog is built and shown on each call, and no reference to it is kept.
        AlertDialog dlg = builder.create();
        dlg.show();
    }
}
