/*
 * Looks up theme packages: two system-setting reads return the current app icon and active theme
 * package names, and the other methods find an overlay package, its install time, its resources
 * and its assets. Each overlay method branches on sdkLevel, using the package manager on older
 * versions and the apk file under the overlay directory on newer ones. openThemeAsset builds on
 * getThemeResources and fails when no resources are found.
 */
package app.ui

import android.content.Context
import android.provider.Settings
import java.io.File
import java.io.InputStream
import android.content.res.Resources
import com.samsung.android.themedesigner.theme.ThemeUtils.logError

/** Theme package queries; from platform version 60000 on, overlay packages are read from the overlay directory. */
object ThemePackageUtil {
    /**
     * Read once, when the object is first used, so every branch below sees the same value.
     */
    val sdkLevel = ThemeUtils.getPlatformVersion()

    fun getAppIconThemePackage(context: Context) =
        Settings.System.getString(context.contentResolver, "current_sec_appicon_theme_package")

    fun getActiveThemePackage(context: Context) =
        Settings.System.getString(context.contentResolver, "current_sec_active_themepackage")

    /** If overlay for the package already exists. */
    fun hasOverlayPackage(packageName: String) = if (sdkLevel < 60000) {
        ThemeUtils.isPackageInstalled(packageName)
    } else {
        File("/data/overlays/main_packages/", "$packageName.apk").exists()
    }

    /**
     * On newer versions the file's modification time is used; File.lastModified returns 0 for a
     * missing file, and Long.MAX_VALUE is returned only when the call throws.
     */
    fun getOverlayInstallTime(context: Context, packageName: String) = if (sdkLevel < 60000) {
        context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
    } else {
        try {
            File("/data/overlays/main_packages/", "$packageName.apk").lastModified()
        } catch (e: Exception) {
            logError(e)
            Long.MAX_VALUE
        }
    }

    /**
     * On newer versions this returns null when the archive cannot be parsed or loading its
     * resources throws.
     */
    fun getThemeResources(context: Context, packageName: String): Resources? {
        if (sdkLevel < 60000) {
            return context.packageManager.getResourcesForApplication(packageName)
        }

        try {
            val path = "/data/overlays/main_packages/$packageName.apk"
            val info = context.packageManager.getPackageArchiveInfo(path, 0)

            if (info != null) {
                val app = info.applicationInfo!!
                // Pointing both source directories at the archive path lets the package manager
                // load resources straight from that apk file.
                app.publicSourceDir = path
                app.sourceDir = path

                return context.packageManager.getResourcesForApplication(app)
            }
        } catch (e: Exception) {
            logError(e)
        }

        return null
    }

    fun openThemeAsset(context: Context, packageName: String, fileName: String): InputStream {
        return getThemeResources(context, packageName)!!.assets.open(fileName)
    }
}
