/*
 * Builds the icon entries a theme editor shows for launcher apps, where each entry knows where its
 * replacement image is stored and how it is saved. The list getter asks the package manager for
 * launcher activities and matches each one to a predefined framework icon by class or package
 * name. It then picks an entry type based on whether the "appicon" overlay has a matching property
 * and whether the package has a live icon. Overlay-backed entries also write to TemplateManager
 * when set or cleared, while the others keep their image only in ThemeConfig under a name prefixed
 * with the target package.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources

import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.config.Constant
import com.samsung.android.themedesigner.theme.ThemeUtils as ClockIcons
import com.samsung.android.themedesigner.theme.ImageHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import theme.config.AppEntry
import app.ui.CalendarIcons
import app.ui.ImageUtils
import app.ui.ThemeUtils

/**
 * The context is used only by the list getter to query the package manager, and targetPackageName
 * becomes the prefix of resource keys for entries that are not backed by the overlay.
 */
class ThemeAppIconList(var context: Context, targetPackageName: String) {

    val targetPackageName: String

    init {
        this.targetPackageName = targetPackageName
    }

    /**
     * Returns true only when pkg is in Constant.liveIconPackages; the list getter uses this to
     * choose LiveIconInfo over PredefinedIconInfo once an overlay property has been found.
     */
    fun isLiveIcon(pkg: String): Boolean {
        return Constant.liveIconPackages.contains(pkg)
    }

    /**
     * Entry for an app icon that the "appicon" overlay has a property for; icName is the
     * ThemeConfig resource key and uId identifies the overlay property in TemplateManager.
     */
    open class PredefinedIconInfo(val icName: String, val uId: String, pkgName: String, className: String?) :
        BaseIconInfo(pkgName, className) {
        /**
         * Stores the image under icName, then marks uId overridden with both flag values; clear()
         * reverses all three steps.
         */
        override fun setUri(uri: Uri) {
            ThemeConfig.getInstance().putResource(icName, ImageHolder(uri))
            TemplateManager.getInstance().setUri(uId, icName, true)
            TemplateManager.getInstance().setUri(uId, icName, false)
        }

        override fun getUri(): Uri? {
            return ThemeConfig.getInstance().getUri(icName)
        }

        /**
         * Reads only the true flag, so the result is correct only because setUri and clear always
         * change both flags together.
         */
        override fun isOverride(): Boolean {
            return TemplateManager.getInstance().isOverrided(uId, true)
        }

        /**
         * Type 1 record carries both icName and uId but no target package, since these entries are
         * not keyed by it.
         */
        override fun getSaveData(): IconInfoSaveData {
            return IconInfoSaveData(1, packageName, className, icName, uId, null, iconEditInfo.clone(true))
        }

        override fun clear() {
            super.clear()
            ThemeConfig.getInstance().putResource(icName, null as ImageHolder?)
            TemplateManager.getInstance().clearOverride(uId, true)
            TemplateManager.getInstance().clearOverride(uId, false)
        }
    }

    /**
     * Stored like its parent but saved as type 6, and its source icon is generated for two
     * packages instead of being read from the installed app.
     */
    class LiveIconInfo(icName: String, uId: String, pkgName: String, className: String?) :
        PredefinedIconInfo(icName, uId, pkgName, className) {

        override fun getSaveData(): IconInfoSaveData {
            val data = super.getSaveData()
            data.type = 6
            return data
        }

        /**
         * Calendar and clock get drawn icons from CalendarIcons and ClockIcons; every other
         * package falls back to ThemeUtils.getAppIcon.
         */
        override fun getAppIcon(context: Context): Drawable? {
            if (packageName == "com.samsung.android.calendar") {
                return CalendarIcons.createCalendarIcon(context)
            }
            if (packageName == "com.sec.android.app.clockpackage") {
                return ClockIcons.createClockAdaptiveIcon(context)
            }
            return ThemeUtils.getAppIcon(context, packageName)
        }
    }

    /**
     * Predefined icon that the overlay has no property for, so its image lives only in
     * ThemeConfig. For example, target "com.example.theme" and icName "ic_phone" give the key
     * "com.example.theme_ic_phone".
     */
    class PredefinedIconInfo2(val icName: String, packageName: String, className: String?, targetPackageName: String) :
        BaseIconInfo(packageName, className) {
        val targetPackageName: String
        val uriName: String

        init {
            this.targetPackageName = targetPackageName
            uriName = targetPackageName + "_" + icName
        }

        override fun getSaveData(): IconInfoSaveData {
            return IconInfoSaveData(2, packageName, className, icName, null, targetPackageName, iconEditInfo.clone(true))
        }

        override fun setUri(uri: Uri) {
            ThemeConfig.getInstance().putResource(uriName, ImageHolder(uri))
        }

        override fun getUri(): Uri? {
            return ThemeConfig.getInstance().getUri(uriName)
        }

        /**
         * Counts as overridden whenever any resource exists under uriName.
         */
        override fun isOverride(): Boolean {
            return ThemeConfig.getInstance().getResource(uriName) != null
        }

        override fun clear() {
            super.clear()
            ThemeConfig.getInstance().putResource(uriName, null as ImageHolder?)
        }
    }


    /**
     * Entry for a launcher app that matches no predefined icon. The key uses className when it is
     * given and packageName otherwise; the list getter always passes null, so it yields
     * "<target>_<package>".
     */
    open class CustomItem(packageName: String, className: String?, targetPackageName: String) :
        BaseIconInfo(packageName, className) {
        val targetPackageName: String
        var uriName: String

        init {
            this.targetPackageName = targetPackageName
            uriName = if (className != null) {
                "${targetPackageName}_$className"
            } else {
                "${targetPackageName}_$packageName"
            }
        }

        /**
         * Type 3 record has neither icName nor uid, only the app identity and the target package.
         */
        override fun getSaveData(): IconInfoSaveData {
            return IconInfoSaveData(3, packageName, className, null, null, targetPackageName, iconEditInfo.clone(true))
        }

        override fun setUri(uri: Uri) {
            ThemeConfig.getInstance().putResource(uriName, ImageHolder(uri))
        }

        override fun getUri(): Uri? {
            return ThemeConfig.getInstance().getUri(uriName)
        }

        override fun isOverride(): Boolean {
            return ThemeConfig.getInstance().getResource(uriName) != null
        }

        override fun clear() {
            super.clear()
            ThemeConfig.getInstance().putResource(uriName, null as ImageHolder?)
        }
    }

    /**
     * Fixed launcher entry tied to the overlay property "8-6-7"; the package field holds the icon
     * name and the class name is a placeholder.
     */
    class FolderIconInfo : PredefinedIconInfo("ic_folder", "8-6-7", "ic_folder", "this_field_is_not_used") {
        override fun getAppIcon(context: Context): Drawable? {
            return context.getDrawable(R.drawable.transparent_tray)
        }

        override fun getLabel(context: Context): String {
            return "Folder"
        }

        override fun getSaveData(): IconInfoSaveData {
            val data = super.getSaveData()
            data.type = 5
            return data
        }

        /**
         * Once the icon has been edited, the edit result is shown. Otherwise the
         * folder_empty_shape drawable is used: bitmap drawables are cropped square, and anything
         * else is rendered onto a 384x384 ARGB canvas.
         */
        override fun preview(): Bitmap? {
            if (isUpdated()) {
                return iconEditInfo.getResultBitmap()
            }
            val drawable: Drawable? = AppCompatResources.getDrawable(ImageUtils.context, R.drawable.folder_empty_shape)
            return if (drawable is BitmapDrawable) {
                ImageUtils.cropSquare384(drawable.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable!!.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        }

        /**
         * Counts as edited when the icon is no longer the original or when a mask name has been
         * set.
         */
        private fun isUpdated(): Boolean {
            return !iconEditInfo.isOriginalIcon || iconEditInfo.maskName.length != 0
        }

        /**
         * Returns null until the icon is edited, so an untouched folder yields no image.
         */
        override fun bitmap(): Bitmap? {
            return if (!isUpdated()) null else super.bitmap()
        }
    }

    /**
     * Fixed All Apps entry with its own overlay property id, drawn from a bundled adaptive icon
     * and saved as type 4.
     */
    class AllAppsIconInfo :
        PredefinedIconInfo("ic_allapps", "8-4-1-29", "ic_allapps", "this_field_is_not_used") {
        override fun getAppIcon(context: Context): Drawable? {
            return context.getDrawable(R.drawable.apps_adaptive_appicon)
        }

        override fun getLabel(context: Context): String {
            return "All Apps"
        }

        override fun getSaveData(): IconInfoSaveData {
            val data = super.getSaveData()
            data.type = 4
            return data
        }
    }

    /**
     * Each read rebuilds the whole map from a new package manager query and the current overlay
     * list.
     */
    val list: Collection<BaseIconInfo> get() {
        val platformVersion: Int = ThemeUtils.getPlatformVersion()
        val predefinedAppInfos: List<IconPackUtil.ThemeApp> = IconPackUtil.getIconIdonFramework()

        val map: MutableMap<String, BaseIconInfo> = HashMap<String, BaseIconInfo>()

        // The MAIN plus LAUNCHER query returns one ResolveInfo per launcher activity, so a package
        // with several such activities is visited several times.
        val mainIntent = Intent("android.intent.action.MAIN", null)
        mainIntent.addCategory("android.intent.category.LAUNCHER")
        val resolveInfoList: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(mainIntent, 0)

        val overlayList: List<AppEntry> = TemplateManager.getInstance().getOverlayList()
        // This may be null; it is dereferenced with !! only after a predefined match has been
        // found.
        val appIconEntry: AppEntry? = overlayList.firstOrNull { it.packageName == "appicon" }

        for (resolveInfo in resolveInfoList) {
            val appInfo = resolveInfo.activityInfo
            val pkgName = appInfo.packageName
            val className = appInfo.name

            // Class-name matches win over package-name matches, and both compare against
            // ThemeApp.className.
            val predefinedAppInfo: IconPackUtil.ThemeApp? =
                if (pkgName == "com.sec.android.app.sbrowser" || pkgName == "com.sec.android.app.sbrowser.beta") {
                    // the browser is always listed as a custom item
                    null
                } else {
                    //match by class name
                    predefinedAppInfos.firstOrNull { it.className == className }
                        ?: //match by package name
                        predefinedAppInfos.firstOrNull { it.className == pkgName }
                }

            if (predefinedAppInfo != null) {
                // pack is the overlay property whose destAttribName equals the icon name; null
                // means the overlay does not cover this icon.
                val pack = appIconEntry!!.properties.firstOrNull { it.destAttribName == predefinedAppInfo.icName }
                val key = predefinedAppInfo.icName

                val info = if (pack == null) {
                    PredefinedIconInfo2(predefinedAppInfo.icName, pkgName, className, targetPackageName)
                } else if (isLiveIcon(pkgName)) {
                    LiveIconInfo(predefinedAppInfo.icName, pack.uid, pkgName, className)
                } else {
                    PredefinedIconInfo(predefinedAppInfo.icName, pack.uid, pkgName, className)
                }
                // Keyed by icon name, so if two activities match the same predefined icon, the
                // later one replaces the earlier one.
                map[key] = info
            } else {
                // Keyed by package name and built with a null class, so all launcher activities of
                // one package collapse into a single custom entry.
                map[pkgName] = CustomItem(pkgName, null, targetPackageName)
            }
        }
        // Only on platform versions at or above 70000 are the All Apps and folder entries added,
        // keyed by icon name.
        if (platformVersion >= 70000) {
            val allAppsIconInfo = AllAppsIconInfo()
            map[allAppsIconInfo.icName] = allAppsIconInfo
            val folderIconInfo = FolderIconInfo()
            map[folderIconInfo.icName] = folderIconInfo
        }
        // Returns the HashMap's values, so the order of entries is not defined.
        return map.values
    }


}
