package com.samsung.android.themedesigner

import com.samsung.android.thememanager.ThemeManagerStandIn

/** Robolectric takes this Test-prefixed class in place of the manifest's Application: the host's stand-ins first. */
class TestThemeDesignerApplication : ThemeDesignerApplication() {
    /** The theme-manager stand-in that the app's connections reach; its record is what the tests read. */
    lateinit var themeManager: ThemeManagerStandIn

    override fun onCreate() {
        themeManager = Host.install(this)
        super.onCreate()
    }
}
