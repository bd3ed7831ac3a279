/*
 * Gathers the editor's preview layouts into OverlayAttribute records and lets callers look up the
 * ones that have an overlay id. The id constants double as positions in hasIds, and get turns an
 * id back into its record. The quick panel record is built in a static block because its layouts
 * depend on the platform version from ThemeUtils.
 */
package com.samsung.android.themedesigner;

import com.samsung.android.themedesigner.config.OverlayAttribute;

import app.ui.ThemeUtils;

public class Layouts {

    /**
     * Used as the target of the app icon record, and holds the same text as
     * ThemeProviderHelper.THEME_APPICON.
     */
    public static final String TARGET_APPICION = "appicon";

    /**
     * Each id must equal the index of its record in hasIds, so changing a value or adding an id
     * means reordering that array too.
     */
    public static final int OVERLAY_QUICKPANEL = 0;
    public static final int OVERLAY_HONEYBOARD = 1;
    public static final int OVERLAY_APPICON = 2;
    public static final int OVERLAY_VOLUMESTAR = 3;
    public static final int OVERLAY_HOMESCREEN = 4;
    public static final int OVERLAY_LOCKSCREEN = 5;
    public static final int OVERLAY_MESSAGE = 6;

    public static OverlayAttribute honeyboardOverlayAttribute = new OverlayAttribute(R.layout.preview_r_honeyboard, OVERLAY_HONEYBOARD, R.string.keyboard, "Keypad", "com.samsung.android.honeyboard", "com.samsung.android.themedesigner.honeyboard");
    public static OverlayAttribute appIconOverlayAttribute = new OverlayAttribute(R.layout.preview_q_appicon, OVERLAY_APPICON, R.string.app_icon, "Home_screen_icon", TARGET_APPICION, "");
    public static OverlayAttribute volumeOverlayAttribute = new OverlayAttribute(R.layout.volume_panel_preview, OVERLAY_VOLUMESTAR, R.string.volume_panel, "VolumePanel", "com.android.systemui", "com.samsung.android.themedesigner.volumepanel");
    public static OverlayAttribute homeScreen = new OverlayAttribute(R.layout.preview_s_homescreen, OVERLAY_HOMESCREEN, R.string.home_screen);
    public static OverlayAttribute lockScreenOverlayAttribute = new OverlayAttribute(R.layout.preview_s_lockscreen, OVERLAY_LOCKSCREEN, R.string.lock_screen);
    public static OverlayAttribute messageOverlayAttribute = new OverlayAttribute(R.layout.preview_r_message, OVERLAY_MESSAGE, R.string.app_message);
    /**
     * These records are built from a layout alone and are not in hasIds, so get cannot return
     * them.
     */
    public static OverlayAttribute dialerOverlayAttribute = new OverlayAttribute(R.layout.preview_r_dialer);
    public static OverlayAttribute settingOverlayAttribute = new OverlayAttribute(R.layout.preview_r_setting);
    public static OverlayAttribute colorOverlayAttribute = new OverlayAttribute(R.layout.preview_r_color);
    public static OverlayAttribute clockOverlayAttribute = new OverlayAttribute(R.layout.preview_s_clock);

    public static OverlayAttribute quickPanelOverlayAttribute;
    static {
        // At 70000 or above the quick panel previews two notification layouts, below it one; all
        // other arguments are the same in both branches.
        quickPanelOverlayAttribute = ThemeUtils.getPlatformVersion() >= 70000 ?
                new OverlayAttribute(new int[]{R.layout.preview_b_notification_1, R.layout.preview_b_notification_2}, OVERLAY_QUICKPANEL, R.string.quickpanel, "NotificationPanel", "com.android.systemui", "com.samsung.android.themedesigner.quickpanel") :
                new OverlayAttribute(R.layout.preview_notification, OVERLAY_QUICKPANEL, R.string.quickpanel, "NotificationPanel", "com.android.systemui", "com.samsung.android.themedesigner.quickpanel");
    }


    /**
     * Declared after the static block so quickPanelOverlayAttribute is already set when this array
     * is built; placed above it, the first slot would hold null.
     */
    private static final OverlayAttribute[] hasIds = new OverlayAttribute[]{
            quickPanelOverlayAttribute,
            honeyboardOverlayAttribute,
            appIconOverlayAttribute,
            volumeOverlayAttribute,
            homeScreen,
            lockScreenOverlayAttribute,
            messageOverlayAttribute
    };

    public static OverlayAttribute get(int id) {
        // Only ids 0 to 6 have entries: get(2) returns appIconOverlayAttribute, while get(7) finds
        // 7 not below the length 7 and returns null.
        if (hasIds.length > id)
            return hasIds[id];
        else
            return null;
    }
}
