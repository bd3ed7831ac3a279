/*
 * Works out a theme version letter for the device from a platform field read by reflection, once
 * at class load, and keeps a theme name that callers can change.
 */
package com.samsung.android.themedesigner;

import android.os.Build;

public class ThemeVariables {

    private static String VERSION_P = "P";
    private static String VERSION_Q = "Q";
    public final static String DEVICE_THEME_VERSION = getDeviceThemeVersion();
    static String THEME_NAME = "myTheme";

    public static String getDeviceThemeVersion() {
        int platformSDK = semInt("SEM_INT");
        // Divides by 10000 and truncates: 110000 gives 11 and Q, 100000 gives 10 and P; any other
        // result, including 0 from a missing field, stays P.
        int platformVersion = semInt("SEM_PLATFORM_INT") / 10000;
        String deviceVersion = VERSION_P;
        if (platformVersion == 10) {
            deviceVersion = VERSION_P;
        } else if (platformVersion == 11) {
            deviceVersion = VERSION_Q;
        }

        return deviceVersion;
    }

    /**
     * Fields of the maker's platform, reached by reflection; 0 where the platform lacks them.
     */
    private static int semInt(String name) {
        try {
            // Null is passed as the receiver because the field is static.
            return Build.VERSION.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getThemeName() {
        return THEME_NAME;
    }

    public static void setThemeName(String themeName) {
        THEME_NAME = themeName;
    }

}
