/*
 * Lists color roles, each with a string key and an integer priority. Several roles share a
 * priority (4, 12 and 14), so priority alone does not identify a role.
 */
package com.samsung.android.themedesigner.theme;

public enum ThemeColorRole {
    PRIMARY("primary", 0),
    SECONDARY("secondary", 3),
    SURFACE("surface", 4),
    WHITE_BLACK("white_black", 4),
    FAB_BG("fab_bg", 4),
    BACKGROUND("background", 5),
    ERROR("error", 6),
    ON_PRIMARY("on_primary", 7),
    ON_SECONDARY("on_secondary", 10),
    ON_SURFACE("on_surface", 11),
    ON_BACKGROUND("on_background", 12),
    BLACK_WHITE("black_white", 12),
    HIGHLIGHT("highlight", 14),
    PRIMARY_DARK("primary_dark", 14);

    public final String key;
    public final int priority;

    ThemeColorRole(String key, int priority) {
        this.key = key;
        this.priority = priority;
    }
}
