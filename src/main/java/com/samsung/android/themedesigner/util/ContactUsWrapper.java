/*
 * Offers a contact-us screen of another app. It checks that the app is installed at a minimum
 * version code, then fires an ACTION_VIEW intent with a custom-scheme URI and four extras.
 */
package com.samsung.android.themedesigner.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.themedesigner.R;

public class ContactUsWrapper {
    private Context mContext;
    private final String PACKAGE_NAME_CONTACT_US = "com.samsung.android.voc";
    private final int VERSION_CODE_TO_SUPPORT_CONTACT_US = 170001000;

    public ContactUsWrapper(Context context) {
        mContext = context;
    }

    /**
     * True only when the package is installed and its version code is at least 170001000; a
     * missing package reads as version 0.
     */
    public boolean isSupport() {
        if (Util.isPackageInstalled(mContext, PACKAGE_NAME_CONTACT_US)
                && (VERSION_CODE_TO_SUPPORT_CONTACT_US <= Util.getPackageVersionCode(mContext, PACKAGE_NAME_CONTACT_US))) {
            return true;

        }
        return false;
    }

    /**
     * Resolving the intent first means the method returns false, not throwing, when no activity
     * handles the URI; ActivityNotFoundException is logged and also gives false.
     */
    public boolean launch() {
        String appId = "YOUR_APP_ID";
        String appName = mContext.getString(R.string.app_name);
        String packageName = "com.android.systemui.quickpanel";
        String feedbackType = "ask";
        String action = "voc://view/contactUs";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        intent.putExtra("packageName", packageName);
        intent.putExtra("appId", appId);
        intent.putExtra("appName", appName);
        intent.putExtra("feedbackType", feedbackType);
        try {
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            Log.error(e);
        }

        return false;
    }
}
