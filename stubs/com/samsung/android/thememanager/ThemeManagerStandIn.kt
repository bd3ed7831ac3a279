// Stand-in (not the real system service): a plain Service whose binder is an IThemeManager.Stub. It keeps a record
// of what it is asked to install, apply, remove or enable, answers the queries from that record and tells the
// registered IStatusListeners as the service would (on the main looper, like binder callbacks arriving later).
// Asked to apply no package of a type, it resets that type as the service does and the type's setting changes.
// The test host (src/test/.../Host.kt) hands it to Robolectric for the component the app binds.
package com.samsung.android.thememanager

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.util.Log
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every binder method first appends a text line to calls, and most then change the shared record
 * while holding the service's monitor, so tests can check both what was asked and the state that
 * resulted. Applying a package replaces the type's entry in applied and drops the old package from
 * onTrial. Applying null to appicon or themes also clears what that type holds, and for the types
 * in SETTING_OF_TYPE the Settings.System value is written and observers are notified. Listener
 * events are posted to the main looper, so they run only when that looper processes its queue, and
 * they are skipped for a listener unregistered before then. The list queries page by inclusive
 * indexes: with from 2 and to 4, entries gives the third to fifth installed components of that
 * type, in install order. getStateComponentPackage answers 2 for the applied package, 1 for
 * another installed one and 0 otherwise.
 */
class ThemeManagerStandIn : Service() {
    companion object {
        const val PACKAGE = "com.samsung.android.themecenter"
        const val SERVICE = "com.samsung.android.thememanager.ThemeManagerService"
        const val OVERLAY_PREFIX = "ThemePark_"
        private const val TAG = "ThemeManagerStandIn"
        /** Settings.System keys the service keeps for the applied theme / icon pack (read by app/ui/ThemePackageUtil). */
        val SETTING_OF_TYPE = mapOf(
            "themes" to "current_sec_active_themepackage",
            "appicon" to "current_sec_appicon_theme_package"
        )
    }

    class Component(val type: String, val packageName: String, val title: String, val files: List<String>)
    class Overlay(val packageName: String, val target: String, val category: String, var enabled: Boolean)

    // The record. Read it from tests; the app changes it only through the binder.
    val calls = CopyOnWriteArrayList<String>()
    val components = LinkedHashMap<String, Component>()          // "type/package"
    val applied = HashMap<String, String>()                      // type -> package
    val onTrial = HashSet<String>()                              // packages applied on trial (tests only)
    val overlays = LinkedHashMap<String, Overlay>()              // overlay package -> overlay
    val fabricatedOverlays = LinkedHashMap<String, String>()     // OVERLAY_PREFIX + name -> target package
    val packageStates = LinkedHashMap<String, String>()
    var disabledPackages: List<String> = emptyList()
    var wallpaperColors: List<Int>? = null
    var themeTemplate: Uri? = null
    val icons = LinkedHashMap<String, Bitmap>()                  // "package[/class]" -> icon
    val iconFiles = LinkedHashMap<String, Uri>()
    var iconsOn = false
    val listeners = CopyOnWriteArrayList<IStatusListener>()

    private val main = Handler(Looper.getMainLooper())

    /** Seeds the record with an installed component (the app's own install path is installThemePackage). */
    @Synchronized
    fun install(type: String, packageName: String, title: String = packageName, files: List<String> = emptyList()) {
        components["$type/$packageName"] = Component(type, packageName, title, files)
    }

    /** Seeds the record with an overlay package (overlay packages reach the device from outside the app). */
    @Synchronized
    fun addOverlay(packageName: String, target: String, category: String, enabled: Boolean = false) {
        overlays[packageName] = Overlay(packageName, target, category, enabled)
    }

    /** Only a test's own call puts a component on trial; isOnTrialMode answers true only for such one. */
    @Synchronized
    fun applyOnTrial(type: String, packageName: String) {
        if (!components.containsKey("$type/$packageName")) install(type, packageName)
        apply(type, packageName)
        onTrial.add(packageName)
    }

    @Synchronized
    private fun apply(type: String, packageName: String?) {
        applied.remove(type)?.let { onTrial.remove(it) }
        if (packageName != null) applied[type] = packageName
        // no package: the type goes back to the default, and what the service held for it goes
        else if (type == "appicon") { icons.clear(); iconFiles.clear(); iconsOn = false }
        else if (type == "themes") { themeTemplate = null; wallpaperColors = null }
        SETTING_OF_TYPE[type]?.let {
            try {
                Settings.System.putString(contentResolver, it, packageName)
                contentResolver.notifyChange(Settings.System.getUriFor(it), null) // as the settings provider tells observers
            } catch (e: Exception) { Log.w(TAG, e) }
        }
    }

    private fun record(call: String) {
        calls.add(call)
        Log.i(TAG, call)
    }

    /** Tells each registered listener, later, on the main looper, as binder callbacks would arrive. */
    private fun tell(only: IStatusListener? = null, event: (IStatusListener) -> Unit) {
        for (l in if (only != null) listOf(only) else listeners) main.post {
            if (l in listeners) try { event(l) } catch (e: Exception) { Log.w(TAG, e) }
        }
    }

    private fun tellApplied(type: String, packageName: String?) = tell {
        it.onStateChangeProgress(packageName, 50)
        it.onStateChangeProgress(packageName, 100)
        it.onStateChangeCompleted(packageName, type, 0)
    }

    private fun entries(type: String, from: Int, to: Int) =
        synchronized(this) { components.values.filter { it.type == type } }
            .drop(from.coerceAtLeast(0)).take((to.toLong() - from + 1).coerceIn(0, Int.MAX_VALUE.toLong()).toInt())

    private val binder = object : IThemeManager.Stub() {
        override fun registerStatusListener(listener: IStatusListener) {
            record("registerStatusListener")
            listeners.add(listener)
            tell(listener) { it.onInitializationCompleted() }
        }

        override fun unregisterStatusListener(listener: IStatusListener) {
            record("unregisterStatusListener")
            listeners.remove(listener)
        }

        override fun installThemePackage(apk: Uri, trial: Boolean) {
            record("installThemePackage $apk $trial")
            val pkg = apk.lastPathSegment!!.removeSuffix(".apk")
            install("themes", pkg)
            tell { it.onInstallProgress(pkg, 100); it.onInstallCompleted(pkg, 0) }
        }

        override fun applyThemePackage(packageName: String?, trial: Boolean) =
            applyThemeComponent("themes", packageName, trial, null, null)

        override fun applyThemeComponent(type: String, packageName: String?, trial: Boolean, reserved: String?, extras: Bundle?) {
            record("applyThemeComponent $type $packageName $trial")
            apply(type, packageName)
            tellApplied(type, packageName)
        }

        override fun removeThemeComponent(type: String?, packageName: String?) {
            record("removeThemeComponent $type $packageName")
            synchronized(this@ThemeManagerStandIn) {
                components.remove("$type/$packageName")
                if (applied[type] == packageName) apply(type!!, null)
            }
            tell { it.onUninstallProgress(packageName, 100); it.onUninstallCompleted(packageName, 0) }
        }

        override fun getInstalledComponentList(type: String, from: Int, to: Int, order: Int): List<String> =
            entries(type, from, to).map { "${it.packageName}#${it.title}#${it.packageName in onTrial}" }

        override fun getInstalledComponentBundleList(type: String, from: Int, to: Int, order: Int, filter: Bundle?): List<Bundle> =
            entries(type, from, to).map {
                Bundle().apply {
                    putString("packageName", it.packageName)
                    putString("title", it.title)
                    putString("wallpaperType", if (type == "wallpaper") "image" else null)
                }
            }

        override fun getStateComponentPackage(type: String, packageName: String?): Int = synchronized(this@ThemeManagerStandIn) {
            when {
                applied[type] == packageName -> 2
                components.containsKey("$type/$packageName") -> 1
                else -> 0
            }
        }

        override fun isComponentExist(type: String, packageName: String?) =
            synchronized(this@ThemeManagerStandIn) { components.containsKey("$type/$packageName") }

        override fun getWallpaperFilePath(packageName: String?): List<String> =
            synchronized(this@ThemeManagerStandIn) { components.values.firstOrNull { it.packageName == packageName }?.files } ?: emptyList()

        override fun isOnTrialMode(packageName: String?) = synchronized(this@ThemeManagerStandIn) { packageName in onTrial }

        override fun getThemeParkOverlayNames(prefix: String): List<String> =
            synchronized(this@ThemeManagerStandIn) { fabricatedOverlays.keys.filter { it.startsWith(prefix) } }

        override fun getOverlaysForTarget(targetPackage: String?, category: String?): Map<String, String> =
            synchronized(this@ThemeManagerStandIn) {
                overlays.values.filter { it.target == targetPackage && it.category == category }
                    .associate { it.packageName to "${it.packageName}#${it.category}#${it.enabled}" }
            }

        /** The uri holds the overlay list the app writes (FrroUtil): [{"name":..., "targetPackage":...}, ...]. */
        override fun applyWallpaperThemeOverlay(overlayList: Uri) {
            record("applyWallpaperThemeOverlay $overlayList")
            val found = try {
                val json = contentResolver.openInputStream(overlayList)!!.use { it.readBytes().toString(Charsets.UTF_8) }
                val array = JSONArray(json)
                (0 until array.length()).map { array.getJSONObject(it) }
                    .map { it.optString("name") to it.optString("targetPackage") }
            } catch (e: Exception) {
                Log.w(TAG, "overlay list unreadable: $e")
                listOf((overlayList.lastPathSegment ?: "overlay").substringBeforeLast('.') to "")
            }
            synchronized(this@ThemeManagerStandIn) { found.forEach { (name, target) -> fabricatedOverlays[OVERLAY_PREFIX + name] = target } }
        }

        override fun removeWallpaperThemeOverlay(name: String?) {
            record("removeWallpaperThemeOverlay $name")
            synchronized(this@ThemeManagerStandIn) { fabricatedOverlays.remove(OVERLAY_PREFIX + name) }
        }

        override fun removeOverlayPackage(packageName: String?) {
            record("removeOverlayPackage $packageName")
            synchronized(this@ThemeManagerStandIn) { overlays.remove(packageName) }
            tell { it.onUninstallCompleted(packageName, 0) }
        }

        override fun setOverlayState(packageName: String?, enabled: Boolean) {
            record("setOverlayState $packageName $enabled")
            synchronized(this@ThemeManagerStandIn) { overlays[packageName]?.enabled = enabled }
        }

        override fun setOverlayStateExclusiveInCategory(packageName: String?) {
            record("setOverlayStateExclusiveInCategory $packageName")
            synchronized(this@ThemeManagerStandIn) {
                val o = overlays[packageName] ?: return
                overlays.values.filter { it.target == o.target && it.category == o.category }.forEach { it.enabled = it === o }
            }
        }

        override fun getTargetPackagesStateMap(): Map<String, String> = synchronized(this@ThemeManagerStandIn) { LinkedHashMap(packageStates) }

        override fun setPackageState(packageName: String, enabled: Boolean) {
            record("setPackageState $packageName $enabled")
            synchronized(this@ThemeManagerStandIn) { packageStates[packageName] = enabled.toString() }
        }

        override fun setDisabledPackages(packageNames: List<String>?) {
            record("setDisabledPackages $packageNames")
            disabledPackages = packageNames ?: emptyList()
        }

        override fun applyWallpaperColor(colors: List<Int>?, colorsForLock: List<Int>?, lowSaturation: Boolean) {
            record("applyWallpaperColor ${colors?.size} $lowSaturation")
            synchronized(this@ThemeManagerStandIn) {
                wallpaperColors = colors
                if (colors == null) themeTemplate = null
            }
        }

        override fun applyThemeParkWallpaperColor(template: Uri?) {
            record("applyThemeParkWallpaperColor $template")
            themeTemplate = template
        }

        override fun addIconForThemePark(packageName: String, className: String?, icon: Bitmap) {
            record("addIconForThemePark $packageName $className")
            synchronized(this@ThemeManagerStandIn) { icons[packageName + (className?.let { "/$it" } ?: "")] = icon }
        }

        override fun addIconFileForThemePark(file: Uri, fileName: String) {
            record("addIconFileForThemePark $file $fileName")
            synchronized(this@ThemeManagerStandIn) { iconFiles[fileName] = file }
        }

        override fun clearIconForThemePark() {
            record("clearIconForThemePark")
            synchronized(this@ThemeManagerStandIn) { icons.clear(); iconFiles.clear() }
        }

        override fun updateConfiguration(iconsOn: Boolean) {
            record("updateConfiguration $iconsOn")
            this@ThemeManagerStandIn.iconsOn = iconsOn
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
