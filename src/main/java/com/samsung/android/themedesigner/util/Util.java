/*
 * Static helpers for the app: vector length, toasts, dp-to-pixel conversion, screen size, a theme
 * version from a system property, colour-to-hex formatting, file names from URIs, and permission,
 * package and build-type checks.
 */
package com.samsung.android.themedesigner.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.lang.reflect.Method;

public class Util {

    private static String VERSION_M = "M";
    /**
     * Holds the same text as VERSION_M, so 2016A and 2016B give the same label.
     */
    private static String VERSION_M2 = "M";
    private static String VERSION_N = "N";
    private static String VERSION_P = "P";
    /**
     * Cache for isUserBinary: -1 not yet computed, 1 a "user" build, 0 any other build.
     */
    private static int mIsUserBinary = -1;


    /**
     * Euclidean length; len(3, 4) is 5.
     */
    public static float len(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public static float len(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }


    public static void showToast(Activity activity, String msg) {
        if (activity.isFinishing() == false) {
            Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 10 dp is 27.5 px and returns 27.
     */
    public static int dp2px(int dupx) {
        DisplayMetrics d = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dupx, d);
    }

    public static int[] getDeviceResolution() {
        DisplayMetrics d = Resources.getSystem().getDisplayMetrics();
        int x = d.widthPixels;
        int y = d.heightPixels;
        int[] res = {x, y};
        return res;
    }

    // Maps the scafe build property to a theme version, defaulting to P
    public static String getDeviceThemeVersion() {
        int api = Build.VERSION.SDK_INT;
        String v = VERSION_P;
        String deviceThemeVersion = "";

        // SystemProperties is reached by reflection; on failure the error is logged, the value
        // stays "" and the result is "P". For example, "2017A" gives "N".
        try {
            Class<?> systemproperties = Class.forName("android.os.SystemProperties");
            Method get = systemproperties.getMethod("get", new Class<?>[]{String.class});
            deviceThemeVersion = (String) get.invoke(systemproperties,"ro.build.scafe.version");
        } catch (Exception e) {
            Log.error(e);
        }
        Log.debug("Version: ", deviceThemeVersion);
        if ("2016A".equals(deviceThemeVersion)) {
            v = VERSION_M;
        }
        if ("2016B".equals(deviceThemeVersion)) {
            v = VERSION_M2;
        }
        if ("2017A".equals(deviceThemeVersion)) {
            v = VERSION_N;
        }
        return v;
    }
    
    /**
     * Zero gives "#00000000". Otherwise, seven hex digits keep the alpha, zero-padded in lower
     * case: 0x0F112233 becomes "#0f112233". Any other length drops the alpha to six upper-case
     * digits, so both 0xFF112233 and 0x00112233 become "#112233".
     */
    public static String getColorString(int originColor){
        String returnString;
        if (originColor == 0) {
            returnString = "#00000000";
        } else {
            String tmp = Integer.toHexString(originColor).toLowerCase();
            if (tmp.length() == 7) {
                tmp = "#" + "0" + tmp;
                returnString = tmp;
            } else {
                returnString = String.format("#%06X", (0xFFFFFF & originColor));
            }
        }
        return returnString;
    }

    public static String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                Log.error(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    public static boolean checkPermissionGranted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which becomes false.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    /**
     * Build.TYPE is checked once and the answer is cached in mIsUserBinary.
     */
    public static boolean isUserBinary() {
        if (mIsUserBinary == -1) {
            if ("user".equals(Build.TYPE)) {
                mIsUserBinary = 1;
            } else {
                mIsUserBinary = 0;
            }
        }

        return mIsUserBinary == 1 ? true : false;
    }
}
