/*
 * Pushes a saved app-icon pack to a theme manager service, or removes one. applyIconPack reads the
 * saved settings file into iconPackState, TemplateManager and ThemeConfig using prefix. It then
 * binds the service, and once connected it runs on an IO coroutine. There it clears old icons,
 * registers a bitmap per ready icon, adds a placeholder entry, commits the configuration, records
 * preferences and fires onCompleteListener. unapply binds the same way but only clears icons and
 * resets those preferences; listeners and prefix must be set before either call starts.
 */
package com.samsung.android.themedesigner.gts

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeSettings
import com.google.gson.Gson
import com.samsung.android.themedesigner.config.Constant
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.IconPackUtil.ThemeApp
import com.samsung.android.themedesigner.iconpack.IconRenderer
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList.AllAppsIconInfo
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList.FolderIconInfo
import com.samsung.android.themedesigner.iconpack.ThemeAppIconList.PredefinedIconInfo
import com.samsung.android.themedesigner.state.IconPackState
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.thememanager.IThemeManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallIconPackTask(val context: Context) {
    private var masterUri: Uri? = null
    /**
     * Set through onProgress and invoked only from load, with a single fixed message.
     */
    private var onProgressListener: Consumer<String>? = null
    var onCompleteListener: Runnable? = null
    val iconPackState = IconPackState()
    /**
     * Passed to every load call, so it must be assigned before applyIconPack runs.
     */
    var prefix = ""

    /**
     * Grants the theme center package access to the URI before handing it to the manager under
     * fileName.
     */
    fun addFile(uri: Uri, fileName: String, manager: IThemeManager) {
        ThemeUtils.logInfo(uri.toString())
        context.grantUriPermission("com.samsung.android.themecenter", uri, 3)
        manager.addIconFileForThemePark(uri, fileName)
    }

    fun addFile(file: File, manager: IThemeManager) {
        // Turns the file into a content URI through the app's FileProvider authority, so the file
        // must lie in a directory that provider exposes.
        val uri = FileProvider.getUriForFile(context, "com.samsung.android.themedesigner.provider", file)
        val fileName = file.name
        addFile(uri, fileName, manager)
    }

    private fun load() {
        onProgressListener?.accept("Loading data...")
        val d = ThemeSettings().load(context, "theme_appicon_save.json2")
        this.iconPackState.load(d, this.prefix)
        // The custom list is synced only when iconPackState.load produced one; the template and
        // config loads below run either way.
        if (this.iconPackState.customList != null) {
            this.iconPackState.syncCustomList(context, "appicon")
        }
        TemplateManager.getInstance().load(d, this.prefix)
        ThemeConfig.getInstance().load(d, this.prefix)
    }

    /**
     * Returns as soon as the bind is requested; all icon work happens later in onConnected. The
     * renderer is initialized here and released only at the end of that coroutine.
     */
    fun applyIconPack(name: String) {
        IconRenderer.instance.initialize()
        this.load()
        val sc = ThemeServiceBinder(this.context)
        val conn: ThemeServiceConnection = object : ThemeServiceConnection() {
            fun disconnect() {
                sc.disconnect(this)
            }

            override fun onConnected(manager: IThemeManager) {
                // The coroutine runs on Dispatchers.IO, so the service calls and file writes below
                // stay off the thread that delivered the connection.
                CoroutineScope(Dispatchers.IO).launch {
                    val allowApp = Constant.liveIconPackages
                    val themeAppPackages = IconPackUtil.getIconIdonFramework()
                    ThemeUtils.logInfo("clear previous icons")
                    // Clearing first keeps icons from a previously applied pack from surviving
                    // into this one.
                    manager.clearIconForThemePark()
                    val start = System.currentTimeMillis()
                    val customList = iconPackState.customList
                    val listSize = customList?.size
                    ThemeUtils.logJson(listSize)
                    // A parallel stream processes icons concurrently, so the manager is called
                    // from several threads at once. A null customList skips the loop, but the
                    // placeholder and configuration update still happen.
                    iconPackState.customList?.parallelStream()?.forEach { iconInfo: BaseIconInfo ->
                        ThemeUtils.logInfo(iconInfo.packageName + " : " + iconInfo.isEditInfoReady())
                        if (!iconInfo.isEditInfoReady())
                            return@forEach
                        // For live-icon packages still showing their original icon, the saved edit
                        // data is also shared as JSON at theme_appicon/temp/<package>.json. The
                        // mask image is shared alongside it.
                        if (allowApp.contains(iconInfo.packageName) && iconInfo.iconEditInfo.isOriginalIcon) {
                            val cacheFile = File(
                                context.filesDir,
                                "theme_appicon/temp/" + iconInfo.packageName + ".json"
                            )
                            val iconJson = Gson().toJson(iconInfo.getSaveData())
                            try {
                                OutputStreamWriter(
                                    FileOutputStream(cacheFile),
                                    StandardCharsets.UTF_8
                                ).use { writer ->
                                    writer.write(
                                        iconJson
                                    )
                                }
                            } catch (e: IOException) {
                                // A failed write is only logged, and the file is still passed to
                                // addFile.
                                ThemeUtils.logError(e)
                            }
                            addFile(cacheFile, manager)
                            val maskPath = iconInfo.iconEditInfo.maskImg
                            if (maskPath != null && !maskPath.isEmpty()) {
                                // The name is the text after the last slash: "a/b/mask.png" gives
                                // "mask.png". With no slash, lastIndexOf returns -1, so the
                                // substring starts at 0 and keeps the whole path.
                                val maskName = maskPath.substring(
                                    maskPath.lastIndexOf("/") + 1
                                )
                                addFile(Uri.parse(maskPath), maskName, manager)
                            }
                        }
                        val bitmap = ImageUtils.loadBitmapFromUri(iconInfo.getUri())
                        // Predefined icons, other than all-apps and folder icons, fan out to
                        // framework theme apps. Each entry whose icName matches and whose
                        // className is installed gets the same bitmap; two such entries mean two
                        // addIconForThemePark calls. Every other icon is keyed by its packageName.
                        if (iconInfo is PredefinedIconInfo && iconInfo !is AllAppsIconInfo && iconInfo !is FolderIconInfo) {
                            val packageList: MutableList<ThemeApp?> = ArrayList<ThemeApp?>()
                            for (themeApp: ThemeApp? in themeAppPackages) {
                                if (iconInfo.icName == themeApp!!.icName && AppUtils.isPackageInstalled(
                                        themeApp.className
                                    )
                                ) {
                                    packageList.add(themeApp)
                                }
                            }
                            for (pkg in packageList) {
                                ThemeUtils.logInfo(pkg!!.className + " -> " + iconInfo.icName)
                                manager.addIconForThemePark(pkg.className, null, bitmap)
                            }
                        } else {
                            manager.addIconForThemePark(iconInfo.packageName, null, bitmap)
                        }
                    }
                    // Adds a one-pixel entry whose key ends in the pack name, e.g. name "Pack1"
                    // gives "com.samsung.android.themedesigner.placeholder_Pack1".
                    manager.addIconForThemePark(
                        "com.samsung.android.themedesigner.placeholder_" + name,
                        null,
                        ImageUtils.pixelBitmap
                    )
                    ThemeUtils.logInfo("Ellapsed time: " + (System.currentTimeMillis() - start) + " ms")
                    // Committed only after every icon has been added. unapply passes false here
                    // instead.
                    manager.updateConfiguration(true)
                    disconnect()
                    // The applied pack name and format "frro" are stored; unapply resets them to
                    // "" and "none".
                    ThemeUtils.putStringPref(AppUtils.appContext, "applied_appicon", name)
                    ThemeUtils.putStringPref(
                        AppUtils.appContext,
                        "applied_format_appicon",
                        "frro"
                    )
                    // Runs on the IO thread, before the renderer is released.
                    this@InstallIconPackTask.onCompleteListener?.run()

                    IconRenderer.instance.release()
                }
            }
        }
        sc.connect(conn)
    }

    /**
     * Stores the callback and returns this, so it can be chained before applyIconPack or unapply.
     */
    fun onComplete(callback: Runnable): InstallIconPackTask{
        onCompleteListener = callback
        return this
    }

    fun onProgress(callback: Consumer<String>): InstallIconPackTask{
        onProgressListener = callback
        return this
    }

    /**
     * Unlike applyIconPack, this loads no state, does not touch the renderer and launches no
     * coroutine. The work runs on whatever thread calls onConnected.
     */
    fun unapply() {
        val sc = ThemeServiceBinder(context)
        val conn: ThemeServiceConnection = object : ThemeServiceConnection() {
            fun disconnect() {
                sc.disconnect(this)
            }

            override fun onConnected(themeCenterService: IThemeManager) {
                ThemeUtils.logInfo("clear previous icons")
                themeCenterService.clearIconForThemePark()
                themeCenterService.updateConfiguration(false)
                this.disconnect()
                ThemeUtils.putStringPref(
                    AppUtils.appContext,
                    "applied_" + "appicon",
                    ""
                )
                ThemeUtils.putStringPref(
                    AppUtils.appContext,
                    "applied_format_" + "appicon",
                    "none"
                )
                this@InstallIconPackTask.onCompleteListener?.run()
            }
        }
        sc.connect(conn)
    }
}
