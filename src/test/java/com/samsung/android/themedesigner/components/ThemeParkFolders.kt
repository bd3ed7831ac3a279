package com.samsung.android.themedesigner.components

import com.samsung.android.themedesigner.frro.FrroUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device folder that FrroUtil.iconApplied looks at (/data/overlays/themepark/icons) is the theme manager's: it is
 * there while the service shows the app's icons. This machine has no such folder, so the answer comes from the
 * theme-manager stand-in's record (icons on after updateConfiguration(true)).
 */
@Implements(FrroUtil::class)
class ThemeParkFolders {
    @Implementation
    fun iconApplied(): Boolean = ComponentsRun.themeManager.iconsOn
}
