/*
 * Answers the theme-manager folder checks on this machine from the record that
 * ComponentsRun.themeManager keeps, so the list and dialogs see icons or a theme as applied
 * exactly while that record holds them.
 */
package com.samsung.android.themedesigner.components

import com.samsung.android.themedesigner.frro.FrroUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device files that FrroUtil.iconApplied and stateApplied look at (/data/overlays/themepark/icons and
 * state_applied.txt) are the theme manager's: there while the service shows the app's icons or holds its theme. This
 * machine has no such files, so the answers come from the theme-manager stand-in's record (icons on after
 * updateConfiguration(true), a template after applyThemeParkWallpaperColor).
 */
@Implements(FrroUtil::class)
class ThemeParkFolders {
    /**
     * True from updateConfiguration(true) until the record turns icons off again.
     */
    @Implementation
    fun iconApplied(): Boolean = ComponentsRun.themeManager.iconsOn

    /**
     * Any recorded template counts as applied; clearing it back to null reads as nothing applied.
     */
    @Implementation
    fun stateApplied(): Boolean = ComponentsRun.themeManager.themeTemplate != null
}
