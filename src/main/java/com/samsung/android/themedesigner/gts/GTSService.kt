/*
 * Imports a saved theme archive from a content Uri and applies it, keeping a copy under a
 * per-category "saved" folder in the app's files directory. Callers go through the companion
 * import_, which binds this service, hands the request to the binder, and unbinds once the result
 * callback fires. The binder runs importFrro on an IO coroutine: it maps the archive's action to a
 * category, reuses the existing folder when hasSameFrro finds matching saved times, and otherwise
 * copies the archive under a free title. It then applies the archive as a main theme, an icon pack
 * or an overlay, resetting the shared ThemeConfig and TemplateManager state first.
 */
package com.samsung.android.themedesigner.gts

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import com.google.gson.Gson
import com.samsung.android.themedesigner.Layouts
import com.samsung.android.themedesigner.ThemeDesignerApplication
import com.samsung.android.themedesigner.ThemeProviderHelper
import com.samsung.android.themedesigner.domain.IconPackCreateTask
import com.samsung.android.themedesigner.domain.ThemeCreateTask
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import app.ui.PrefixedPreferences
import app.ui.ThemePackageUtil
import app.ui.ThemeUtils
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.Reader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GTSService : Service() {
    fun importFrro(title: String, uri: Uri, callback: (resultCode: Int) -> Unit) {
        // The extracted value is treated as the action string; an unsupported one throws below,
        // and the exception reaches the binder's catch, where it is only logged.
        val action = GTSUtil.extract(this, uri)
        logInfo(action)
        val category: String = when (action) {
            "com.samsung.android.themedesigner.maintheme" -> "mastertheme"
            "com.samsung.android.themedesigner.appicon" -> "theme_appicon"
            "com.samsung.android.themedesigner.keyscafe" -> "overlay_honeyboard"
            "com.samsung.android.themedesigner.volumepanel" -> "overlay_volumestar"
            "com.samsung.android.themedesigner.quickstar" -> "overlay_quickstar"
            else -> throw Exception("not supported action: $action")
        }
        // Folder for the given title; hasSameFrro reads its save_data.zip to decide whether this
        // import repeats an earlier one.
        val dir = File(filesDir, "$category/saved/$title")
        val sameFrro = hasSameFrro(action, dir)
        var newTitle = title
        val saveDir = if (sameFrro) {
            dir
        } else {
            // Pick a title that is not used by an existing saved project yet.
            var version = 0
            var tempTitle = title
            while (File(filesDir, "$category/saved/$tempTitle").exists()) {
                tempTitle = "${title}_$version"
                newTitle = tempTitle
                version++
            }
            // The archive is stored as save_data.zip, the same name hasSameFrro opens on a later
            // import.
            val create = ThemeUtils.getOrCreateDir(this, "$category/saved/${newTitle}")
            logInfo("copy : ${create.path}")
            contentResolver.openInputStream(uri).use {
                ThemeUtils.writeStreamToFile(
                    File(
                        create,
                        "save_data.zip"
                    ), it
                )
            }
            create
        }
        // Main theme: the config lock is taken, shared state is cleared and seeded with a random
        // hue at saturation 0 for both flag values, and then loading must finish before the
        // install task runs.
        if (action == "com.samsung.android.themedesigner.maintheme") {
            ThemeConfig.tryAcquire()
            ThemeConfig.getInstance().reset()
            TemplateManager.getInstance().clearAllOverride()

            val themeColor = ThemeUtils.randomHsvColor()
            ThemeConfig.getInstance().setPalette(themeColor, true)
            ThemeConfig.getInstance().setPalette(themeColor, false)
            ThemeConfig.getInstance().setPaletteSaturation(0, true)
            ThemeConfig.getInstance().setPaletteSaturation(0, false)

            ThemeDesignerApplication.waitLoading()

            InstallThemeTask(this)
                .also {
                    // With no active theme package, the frro is applied asynchronously and the
                    // result comes from onComplete, which is registered before applyFrro starts.
                    // Otherwise the task loads at once and reports CODE_OPENTHEME_APPLIED.
                    val pkg = ThemePackageUtil.getActiveThemePackage(this)
                    if (pkg.isNullOrEmpty()) {
                        it.onComplete {
                            logInfo("complete")
                            ThemeCreateTask.makePreviewBitmaps(this@GTSService, saveDir)
                            ThemeConfig.release()
                            callback(CODE_SUCCESS)
                        }
                        it.applyFrro(newTitle)
                    }
                    else {
                        it.load()
                        ThemeCreateTask.makePreviewBitmaps(this, saveDir)
                        // The lock is released before the callback, so whatever the callback
                        // triggers is not blocked by it.
                        ThemeConfig.release()
                        callback(CODE_OPENTHEME_APPLIED)
                    }
                }
        }
        // Icon pack: the same reset and seeding as the main theme, then previews are rendered from
        // the task's iconPackState once applyIconPack completes.
        if (action == "com.samsung.android.themedesigner.appicon") {
            ThemeConfig.tryAcquire()
            ThemeConfig.getInstance().reset()
            TemplateManager.getInstance().clearAllOverride()

            val themeColor = ThemeUtils.randomHsvColor()
            ThemeConfig.getInstance().setPalette(themeColor, true)
            ThemeConfig.getInstance().setPalette(themeColor, false)
            ThemeConfig.getInstance().setPaletteSaturation(0, true)
            ThemeConfig.getInstance().setPaletteSaturation(0, false)
            ThemeDesignerApplication.waitLoading()
            InstallIconPackTask(this)
                .also { task ->
                    task.onComplete {
                        logInfo("complete")
                        // Icon scale is cleared before the previews are drawn, so they use the
                        // cleared scale.
                        IconPackCreateTask.clearIconScale()
                        IconPackCreateTask.makePreviewBimtaps(
                            this@GTSService, task.iconPackState,
                            saveDir
                        )
                        ThemeConfig.release()
                        callback(CODE_SUCCESS)
                    }
                    task.applyIconPack(newTitle)
                }
        }
        // Only the three overlay actions yield a layout; the main theme and icon pack actions skip
        // the block below.
        val layout = when (action) {
            "com.samsung.android.themedesigner.keyscafe" -> Layouts.honeyboardOverlayAttribute
            "com.samsung.android.themedesigner.volumepanel" -> Layouts.volumeOverlayAttribute
            "com.samsung.android.themedesigner.quickstar" -> Layouts.quickPanelOverlayAttribute
            else -> null
        }
        if (layout != null) {
            // The argument joins the overlay name with the save folder path and is passed to the
            // provider's apply method.
            val path = "frro/${layout.overlayName}/${saveDir.path}"
            this.contentResolver.call(
                Uri.parse("content://${ThemeProviderHelper.AUTHORITY}/${layout.overlayName}"),
                ThemeProviderHelper.METHOD_APPLY,
                path, null
            )
            // The work waits on an IO thread for ThemeConfig to unlock. A failed wait is only
            // logged and the steps continue, then switch to the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                if (!ThemeConfig.waitUntilUnlocked()) {
                    logErrorMessage("wait failed. its problem.")
                }
                withContext(Dispatchers.Main) {
                    // Previews are rebuilt only for a freshly copied archive; a repeat import
                    // reuses the existing folder and just reports success.
                    if (!sameFrro) {
                        ThemeConfig.getInstance().reset()
                        TemplateManager.getInstance().clearAllOverride()

                        val themeColor = ThemeUtils.randomHsvColor()
                        ThemeConfig.getInstance().setPalette(themeColor, true)
                        ThemeConfig.getInstance().setPalette(themeColor, false)
                        ThemeConfig.getInstance().setPaletteSaturation(0, true)
                        ThemeConfig.getInstance().setPaletteSaturation(0, false)
                        ThemeDesignerApplication.waitLoading()

                        InstallOverlayTask(this@GTSService, newTitle, layout)
                            .load()

                        // The preview folder sits under the save folder and is created if it is
                        // absent.
                        val preview = File(saveDir, "/assets/preview")
                        if (!preview.exists()) {
                            preview.mkdirs()
                        }
                        // Light mode is set before the light thumbnail and cleared before the dark
                        // one, so the order of these calls decides which file gets which look.
                        ThemeConfig.getInstance().setLightMode2(true)
                        InstallOverlayTask.savePreview(
                            this@GTSService,
                            layout,
                            File(preview, "thumbnail.jpg")
                        )
                        ThemeConfig.getInstance().setLightMode2(false)
                        InstallOverlayTask.savePreview(
                            this@GTSService,
                            layout,
                            File(preview, "thumbnail_dark.jpg")
                        )
                        logInfo("preview saved.$title")
                    }
                    callback(CODE_SUCCESS)
                }
            }
        }
    }

    // Compares the saved time of the local save data with the one inside the saved archive.
    private fun hasSameFrro(action: String, saved: File): Boolean {
        logInfo("file path: ${saved.path}")
        // Name of the JSON entry to look for inside the archive, also used as the name of the
        // local file in filesDir it is compared against.
        val savedDataFilename = when (action) {
            "com.samsung.android.themedesigner.maintheme" -> "themepark_save.json2"
            "com.samsung.android.themedesigner.appicon" -> "theme_appicon_save.json2"
            "com.samsung.android.themedesigner.keyscafe" -> "overlay_honeyboard_save.json2"
            "com.samsung.android.themedesigner.volumepanel" -> "overlay_volumestar_save.json2"
            "com.samsung.android.themedesigner.quickstar" -> "overlay_quickpanel_save.json2"
            else -> throw Exception("not supported action: $action")
        }
        // Any failure here (missing zip, entry not found, missing local file, bad JSON) is logged
        // and gives false, so the caller copies the archive to a new folder.
        try {
            val command = File(saved, "save_data.zip")
            // Entries are scanned in order; running out of entries throws EOFException, which the
            // catch turns into false.
            ZipInputStream(FileInputStream(command)).let {
                var entry: ZipEntry?
                while (true) {
                    entry = it.nextEntry
                    if (entry == null) {
                        throw EOFException("Cannot find $savedDataFilename")
                    } else {
                        if (entry.name == savedDataFilename) {
                            // The zip stream is positioned at the matching entry, so the reader
                            // sees only that entry's bytes; use closes the stream after the
                            // comparison.
                            return it.use {
                                val oldData = savedTime(
                                    InputStreamReader(
                                        FileInputStream(File(filesDir,savedDataFilename))
                                        , "UTF-8"
                                    )
                                )
                                val newData = savedTime(
                                    InputStreamReader(
                                        it,
                                        "UTF-8"
                                    )
                                )
                                logInfo("$oldData $newData")
                                // The result compares nullable Longs, so two missing saved times
                                // also count as equal.
                                oldData == newData
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logErrorMessage(e.message)
        }
        return false
    }

    /**
     * The JSON is parsed into PrefixedPreferences and the "savedTime" key is read as a Long.
     */
    private fun savedTime(r: Reader): Long? {
        return Gson().fromJson(r, PrefixedPreferences::class.java).getAs("savedTime", Long::class.java)
    }

    inner class MyBinder : Binder() {
        /**
         * Returns true at once; the import runs on an IO coroutine, exceptions from it are logged,
         * and the callback may be invoked from the IO or the main thread depending on the path
         * taken.
         */
        fun import_(
            title: String,
            uri: Uri,
            callback: (resultCode: Int) -> Unit
        ): Boolean {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    importFrro(title, uri, callback)
                } catch (e: Exception) {
                    logError(e)
                }
            }
            return true
        }
    }

    /**
     * The same binder instance is returned for every bind; the cast in the companion works only
     * because the client gets this object directly.
     */
    override fun onBind(intent: Intent): MyBinder {
        return mBinder
    }

    /**
     * Created once per service instance and shared by every bind.
     */
    val mBinder =  MyBinder()

    override fun onDestroy() {
        super.onDestroy()
        logInfo("")
    }

    companion object {
        /**
         * Binds with BIND_AUTO_CREATE so the service starts if needed. The wrapped callback
         * forwards the result and then unbinds, so each call keeps the service bound for one
         * import.
         */
        fun import_(
            context: Context,
            title: String,
            uri: Uri,
            callback: (resultCode: Int) -> Unit
        ) {
            logInfo("$title,  $uri")
            val serviceIntent = Intent(context, GTSService::class.java)
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    logInfo("connected")
                    (service as MyBinder).import_(title, uri) {
                        logInfo("execute callback.")
                        callback(it)
                        logInfo("call disconnect")
                        disconnect()
                    }
                }

                // Nothing to clean up here; unbinding happens in disconnect after the result
                // arrives.
                override fun onServiceDisconnected(name: ComponentName?) {
                }

                fun disconnect() {
                    logInfo("")
                    context.unbindService(this)
                }
            }
            context.bindService(
                serviceIntent, connection
                , Context.BIND_AUTO_CREATE
            )
        }

        /**
         * Reported when a theme package was already active and the saved theme was loaded rather
         * than applied.
         */
        const val CODE_OPENTHEME_APPLIED = 0x1
        const val CODE_SUCCESS = 0x0
    }
}
