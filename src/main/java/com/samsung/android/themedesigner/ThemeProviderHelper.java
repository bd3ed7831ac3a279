/*
 * Names shared with clients of the theme content provider: its authority, paths, overlay names,
 * call methods and result columns.
 */
package com.samsung.android.themedesigner;

public class ThemeProviderHelper {
    public static String AUTHORITY = "com.samsung.android.themedesigner.ThemeProvider";

    static public String THEME_MAIN = "themes";
    static public String THEME_APPICON = "appicon";

    /**
     * These values match the overlay names given in Layouts for the keyboard, quick panel and
     * volume panel records.
     */
    static public String OVERLAY_HONEBOARD = "Keypad";
    static public String OVERLAY_QUICKSTAR = "NotificationPanel";
    static public String OVERLAY_VOLUME = "VolumePanel";

    static public String METHOD_APPLY = "apply";
    static public String METHOD_UNAPPLY = "unapply";
    static public String METHOD_DELETE = "delete";

    static public String METHOD_FOTA_WORKARROUND = "fota_workarround";

    public static String TITLE = "title";
    public static String UID= "unique_id";
    public static String APPLIED = "applied";
    public static String PREVIEW = "preview";
    public static String PREVIEW_DARK = "preview_dark";

    public static String[] columns = {TITLE, UID, APPLIED, PREVIEW, PREVIEW_DARK};
}
