/*
 * Handles the OK button of ThemeStoreDialog by building a view intent for the samsungapps product
 * URI and starting it from the dialog's context.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.themedesigner.theme.ThemeUtils;

public final class StoreOpenClickListener implements DialogInterface.OnClickListener {
    public final ThemeStoreDialog dialog;

    public StoreOpenClickListener(ThemeStoreDialog dialog) {
        this.dialog = dialog;
    }

    // Opens the theme store's page in the app store
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.themestore"));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // When no app handles the URI, startActivity throws ActivityNotFoundException; it is
        // logged here, and the tap only closes the dialog.
        try {
            this.dialog.context.startActivity(intent);
        } catch (Exception e) {
            ThemeUtils.logError(e);
        }
    }
}
