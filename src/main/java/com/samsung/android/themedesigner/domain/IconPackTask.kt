/*
 * Icon packs are applied and removed here in two ways: the older apk path asks a bound theme
 * service to switch packages, and the newer path extracts a saved zip and installs it as an frro
 * overlay. The public entry points choose between these from the item's uid text and the platform
 * version number, and report back only through the callbacks passed in. The apk path waits for a
 * system setting to change before calling back, while the saved path holds the ThemeConfig lock
 * from tryAcquire until the install completes.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import app.ui.StatusListenerConnection
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import app.ui.ThemeUtils
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallIconPackTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Returns false when an frro item is blocked or its apply cannot start; otherwise it starts applying and returns true.
 */
class IconPackTask(val context: Context) {
    fun applyContent(item: ThemeListTask.Item, success: () -> (Unit)): Boolean {
        if (item.isFrro) {
            val name = ThemePackageUtil.getAppIconThemePackage(context)
            // When another package's icon theme is current, an frro item is refused; an empty or
            // null current package lets it through.
            if (!name.isNullOrEmpty() && !name.contains("com.samsung.android.themedesigner")) {
                return false
            }
        }
        return applyContent(item.uid, success)
    }

    fun applyContent(uid: String, success: () -> (Unit)): Boolean {
        Logger.logInfo(uid)
        // For example "a/b/com.x.icons" splits to ["a", "b", "com.x.icons"], so uids[2] is the
        // package name used below.
        val uids = uid.split("/")

        if (uid.contains("frro")) {
            return applySaved(ThemeListTask.createFileFromUid(uid), success)
        } else {
            // At 80000 and above the apk type is only logged, yet success still runs so callers
            // are not left waiting.
            if (ThemeUtils.getPlatformVersion() < 80000) {
                applyApk(uids[2], success)
            } else {
                Logger.logErrorMessage("One UI 8 doesnot support apk type theme: $uid")
                success()
            }
        }
        return true
    }

    fun applyApk(package_name: String?, c: () -> (Unit)) {
        // here we check when "current_sec_appicon_theme_package" value is changed.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("current_sec_appicon_theme_package"), true,
            object : ContentObserver(Handler()) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    Logger.logInfo(
                        ThemePackageUtil.getAppIconThemePackage(context)
                    )
                    // Unregistering on the first change makes the callback fire once per request.
                    context.contentResolver.unregisterContentObserver(this)
                    c()
                }
            })
        val cancelCallback = {
            Logger.logErrorMessage("should not be called.")
        }
        val themeServiceBinder = ThemeServiceBinder(context)
        // A null package_name, as passed by the unapply paths, goes through this same connection.
        themeServiceBinder.connect(
            StatusListenerConnection(
                themeServiceBinder,
                "appicon",
                package_name,
                cancelCallback
            )
        )
    }

    fun applySaved(item: File, onComplete: () -> (Unit)): Boolean {
        Logger.logInfo("Apply icon pack: ${item.absolutePath}")
        val file = File(item, "save_data.zip")
        // The folder must hold save_data.zip; otherwise nothing is changed and false is returned.
        if (!file.exists()) {
            Logger.logErrorMessage("error: data file not existed. : " + item.absolutePath)
            return false
        }
        // The lock taken here is given back only inside onComplete below, after the install
        // finishes.
        if (!ThemeConfig.tryAcquire()) return false
        ThemeConfig.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()
        // Both palette flags get one random color with saturation set to zero.
        val randomColor = ThemeUtils.randomHsvColor()
        ThemeConfig.getInstance().setPalette(randomColor, true)
        ThemeConfig.getInstance().setPalette(randomColor, false)
        ThemeConfig.getInstance().setPaletteSaturation(0, true)
        ThemeConfig.getInstance().setPaletteSaturation(0, false)
        ThemeDesignerApplication.waitLoading()
        GTSUtil.extract(context, file)

        // Installation runs on the IO dispatcher, so true comes back before onComplete runs.
        CoroutineScope(Dispatchers.IO).launch {
            InstallIconPackTask(context)
                .onProgress {
                    Logger.logInfo(it)
                }
                .onComplete {
                    Logger.logInfo("complete")
                    ThemeUtils.deleteInternalFile(context, "theme_appicon/temp")
                    ThemeConfig.release()
                    onComplete()
                }
                .applyIconPack(item.name)
        }

        return true
    }

    fun unapply(item: ThemeListTask.Item?, success: () -> (Unit)) {
        // A null item, or a uid containing "apk", takes the apk route with a null package.
        if (item != null && !item.uid.contains("apk")) {
            unapplySaved(success)
        } else {
            applyApk(null, success)
        }
    }


    fun unapplyFrro(success: () -> (Unit)) {
        InstallIconPackTask(context)
            .onComplete {
                success()
            }
            .unapply()
    }
    
    fun unapplySaved(success: () -> (Unit)) {
        // Below 70000 there is no frro unapply, so the service route with a null package is used.
        if (ThemeUtils.getPlatformVersion() < 70000) {
            applyApk(null, success)
        } else {
            unapplyFrro(success)
        }
    }
}
