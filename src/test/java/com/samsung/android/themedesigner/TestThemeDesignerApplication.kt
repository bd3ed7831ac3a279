/*
 * Clears two library static caches that would otherwise carry one test's folders and Application
 * into the next, then installs the host objects before the app's own start-up runs. Clearing comes
 * first, so that nothing created during Host.install or super.onCreate can read a cache left by an
 * earlier test.
 */
package com.samsung.android.themedesigner

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Modifier
import com.samsung.android.thememanager.ThemeManagerStandIn

/** Robolectric takes this Test-prefixed class in place of the manifest's Application: the host's stand-ins first. */
class TestThemeDesignerApplication : ThemeDesignerApplication() {
    /** The theme-manager stand-in that the app's connections reach; its record is what the tests read. */
    lateinit var themeManager: ThemeManagerStandIn

    override fun onCreate() {
        // Each test gets a new data folder, but FileProvider keeps the first one's roots in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // and the lifecycle library's AndroidViewModelFactory singleton keeps the first test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.declaredFields
            .filter { Modifier.isStatic(it.modifiers) && it.type == ViewModelProvider.AndroidViewModelFactory::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // Host.install runs before super.onCreate, so the connections the app opens at start
        // already reach themeManager.
        themeManager = Host.install(this)
        super.onCreate()
    }
}
