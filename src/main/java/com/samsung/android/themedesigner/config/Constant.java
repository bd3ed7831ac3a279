/*
 * Holds shared constants: intent action names, save-file names, generated package-name prefixes,
 * asset directory names, icon and preview sizes, and a list of package names. All of them are
 * compile-time constants except the list and the working directory built by concatenation, which
 * are set when the class initializes.
 */
package com.samsung.android.themedesigner.config;

import java.util.Arrays;
import java.util.List;

public class Constant {
    public final static String OVERLAY_ID = "overlay_id";
    public final static String ACTION_APPICON = "com.samsung.android.themedesigner.appicon";
    public final static String ACTION_QUICKSTAR = "com.samsung.android.themedesigner.quickstar";
    public final static String ACTION_MAINTHEME = "com.samsung.android.themedesigner.maintheme";
    public final static String ACTION_KEYSCAFE = "com.samsung.android.themedesigner.keyscafe";
    public final static String ACTION_SOUNDASSISTANT = "com.samsung.android.themedesigner.volumepanel";

    public final static String ACTION_LOAD_ICON = "com.samsung.android.themedesigner.IconPackCreateActivity.load";
    public final static String ACTION_NEW_OVERLAY = "com.samsung.android.themedesigner.CustomizeActivity.new";
    public final static String ACTION_LOAD_OVERLAY = "com.samsung.android.themedesigner.CustomizeActivity.load";
    public final static String ACTION_LOAD_MAINTHEME = "com.samsung.android.themedesigner.MainThemeActivity.load";

    /**
     * The save-file names share the ".json2" extension and are fixed file names, so renaming one
     * means files saved under the old name are no longer read back.
     */
    public final static String SAVE_FILE_OVERLAY_QUICKPANEL = "overlay_quickpanel_save.json2";
    public final static String SAVE_FILE_OVERLAY_HONEYBOARD = "overlay_honeyboard_save.json2";
    public final static String SAVE_FILE_OVERLAY_VOLUMESTAR = "overlay_volumestar_save.json2";
    public final static String SAVE_FILE_APPICON = "theme_appicon_save.json2";
    public final static String SAVE_FILE_MAIN_THEME = "themepark_save.json2";

    /**
     * Generated theme and overlay package names use these prefixes, which differ only in their
     * last two letters.
     */
    public final static String THEME_PKG_PREFIX = "com.samsung.themedesigner.MT";
    public final static String OVERLAY_PKG_PREFIX = "com.samsung.themedesigner.OV";

    /**
     * DIR_TEMP begins with a slash so it can be appended straight onto a base directory name, as
     * ICON_WORKING_DIR does.
     */
    public final static String DIR_TEMP = "/temp";
    public final static String SAVE_DATA_ZIP = "save_data.zip";

    public final static String BASE_DIR_ICON = "theme_appicon";
    /**
     * Resolves to "theme_appicon/temp".
     */
    public final static String ICON_WORKING_DIR = BASE_DIR_ICON + DIR_TEMP;
    public final static String BASE_DIR_MAINTHEME = "mastertheme";

    public static final String BASE_DIR_QUICKPANEL = "overlay_quickstar";
    public static final String BASE_DIR_HONEYBOARD = "overlay_honeyboard";
    public static final String BASE_DIR_VOLUME = "overlay_volumestar";
    public static final int ICON_SIZE = 384;

    // REALTIME_PREVIEW_WIDHT * 16 / 9
    public final static int REALTIME_PREVIEW_HEIGHT = 1280;
    /**
     * Keep the height in step when changing this: 720 * 16 / 9 = 1280.
     */
    public final static int REALTIME_PREVIEW_WIDTH = 720;

    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> liveIconPackages = Arrays.asList(
            "com.samsung.android.calendar",
            "com.sec.android.app.clockpackage"
    );
}
