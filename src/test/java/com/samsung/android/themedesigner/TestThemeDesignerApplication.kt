package com.samsung.android.themedesigner

import androidx.core.content.FileProvider
import com.samsung.android.thememanager.ThemeManagerStandIn

/** Robolectric takes this Test-prefixed class in place of the manifest's Application: the host's stand-ins first. */
class TestThemeDesignerApplication : ThemeDesignerApplication() {
    /** The theme-manager stand-in that the app's connections reach; its record is what the tests read. */
    lateinit var themeManager: ThemeManagerStandIn

    override fun onCreate() {
        // Each test gets a new data folder, but FileProvider keeps the first one's roots in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        themeManager = Host.install(this)
        super.onCreate()
    }
}
