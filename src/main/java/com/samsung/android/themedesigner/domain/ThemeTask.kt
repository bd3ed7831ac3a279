/*
 * Applies and removes themes identified by a uid, choosing a path by kind. Saved themes whose uid
 * contains frro are unpacked from a zip and installed on a background coroutine. Apk themes go
 * through a theme service binding, and are applied only on platform versions below 80000.
 * Completion is reported through a callback, while the Boolean result only tells whether the
 * request was accepted. A saved install holds the ThemeConfig lock from tryAcquire until its
 * completion handler releases it.
 */
package com.samsung.android.themedesigner.domain

import android.content.Context
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.gts.GTSUtil
import com.samsung.android.themedesigner.gts.InstallThemeTask
import com.samsung.android.themedesigner.gts.ThemeListTask
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as AppUtil
import app.ui.StatusListenerConnection
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemeTask(val context: Context) {
    /**
     * An frro item is refused (false) while some theme package is active, and success is not
     * called; otherwise routing continues by uid.
     */
    fun applyContent(item: ThemeListTask.Item, success: () -> Unit): Boolean {
        if (item.isFrro) {
            val activeThemePackage = ThemePackageUtil.getActiveThemePackage(this.context)
            if (!activeThemePackage.isNullOrEmpty()) {
                return false
            }
        }
        return this.applyContent(item.uid, success)
    }

    /**
     * For the apk route, the third segment of the uid is used as the package name, e.g.
     * "a/b/pkgname" gives "pkgname".
     */
    fun applyContent(uid: String, success: () -> Unit): Boolean {
        val parts = uid.split("/")

        // Any uid containing "frro" anywhere is treated as a saved theme and turned back into its
        // directory by createFileFromUid.
        return if (uid.contains("frro")) {
            this.applySaved(ThemeListTask.createFileFromUid(uid), success)
        } else if (AppUtil.getPlatformVersion() < 80000) {
            this.applyApk(parts[2], success)
            true
        } else {
            // On 80000 and above, apk themes are not applied: the error is logged and success
            // still runs, so callers carry on as if done.
            ThemeUtils.logErrorMessage("One UI 8 doesnot support apk type theme: $uid")

            success()
            true
        }
    }

    /**
     * Binds to the theme service for the "themes" category; a null name means removing the applied
     * theme. The lambda is handed to the connection, which decides when it runs, and c is called
     * only from inside it.
     */
    fun applyApk(name: String?, c: () -> Unit) {
        val themeServiceBinder = ThemeServiceBinder(context)
        themeServiceBinder.connect(
            StatusListenerConnection(
                themeServiceBinder,
                "themes",
                name
            ) {
                val type = if (name == null) {
                    "none"
                } else {
                    "apk"
                }
                // Writes an empty applied_themes preference and sets applied_format_themes to
                // "none" when name is null, or "apk" otherwise.
                ThemeUtils.putStringPref(
                    AppUtil.appContext,
                    "applied_" + "themes", ""
                )
                ThemeUtils.putStringPref(
                    AppUtil.appContext,
                    "applied_format_" + "themes", type
                )
                c()
            }
        )
    }

    /**
     * Returns false without calling onComplete when save_data.zip is absent or the ThemeConfig
     * lock can't be taken. True means the install was launched, and onComplete will come later
     * from the IO coroutine.
     */
    fun applySaved(item: File, onComplete: () -> Unit): Boolean {
        if (!File(item, "save_data.zip").exists()) {
            ThemeUtils.logErrorMessage("error: data file not existed. : ${item.absolutePath}")
            return false
        }

        if (ThemeConfig.tryAcquire().not()) {
            return false
        }

        // Config and template overrides are cleared, and both light and dark palettes get one
        // random HSV color at zero saturation, before the saved data is extracted on top.
        ThemeConfig.getInstance().reset()
        TemplateManager.getInstance().clearAllOverride()

        val random = AppUtil.randomHsvColor()
        ThemeConfig.getInstance().setPalette(random, true)
        ThemeConfig.getInstance().setPalette(random, false)
        ThemeConfig.getInstance().setPaletteSaturation(0, true)
        ThemeConfig.getInstance().setPaletteSaturation(0, false)
        // Waits for application loading before extracting into the reset config.
        ThemeDesignerApplication.waitLoading()

        GTSUtil.extract(context, File(item, "save_data.zip"))
        // The install runs on an IO coroutine, so this method returns before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            InstallThemeTask(context)
                .onComplete {
                    // The mastertheme/temp internal files are deleted and the lock taken by
                    // tryAcquire is released before the caller's onComplete runs.
                    AppUtil.deleteInternalFile(this@ThemeTask.context, "mastertheme/temp")
                    ThemeConfig.release()
                    ThemeUtils.logInfo("complete")
                    onComplete()
                }
                .applyFrro(item.name)
        }

        return true
    }

    /**
     * A null item, or a uid containing "apk", resets through the theme service with no package;
     * anything else is removed as a saved theme.
     */
    fun unapply(item: ThemeListTask.Item?, success: () -> Unit) {
        if (item == null || item.uid.contains("apk")) {
            this.applyApk(null, success)
        } else {
            this.unapplySaved(success)
        }
    }

    fun unapplyFrro(success: () -> Unit) {
        InstallThemeTask(context)
            .onComplete { success() }
            .unapplyFrro()
    }

    fun unapplySaved(success: () -> Unit) {
        // Below 70000, saved themes are removed through the theme service; otherwise
        // InstallThemeTask.unapplyFrro is used.
        if (AppUtil.getPlatformVersion() < 70000) {
            this.applyApk(null, success)
        } else {
            this.unapplyFrro(success)
        }
    }
}
