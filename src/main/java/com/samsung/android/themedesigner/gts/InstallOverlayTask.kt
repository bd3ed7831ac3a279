/*
 * Loads a saved overlay design into the shared theme configuration, then installs, switches,
 * releases or removes overlays through a theme manager service bound by ThemeServiceBinder.
 * Callers register listeners with onComplete and onProgress, which return the same task, before
 * starting an action, because the actions read the listener fields when their steps run. The
 * service actions connect, make their calls once onConnected delivers the manager, then
 * disconnect; applyOverlay and releaseOverlay move that work onto a new thread with short sleeps.
 * The prefix field is handed to both ThemeConfig and TemplateManager when data is loaded.
 */
package com.samsung.android.themedesigner.gts

import android.content.Context
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeSettings
import app.ui.ThemeUtils.removeRecentTasks
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.domain.KeyboardTask
import com.samsung.android.themedesigner.domain.OverlayCreateTask
import com.samsung.android.themedesigner.domain.QuickPanelTask
import com.samsung.android.themedesigner.domain.VolumePanelTask
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson
import com.samsung.android.thememanager.IThemeManager
import java.io.File
import java.util.function.Consumer

class InstallOverlayTask(
    val context: Context,
    val title: String,
    val attr: OverlayAttribute
) {
    /**
     * Set through onComplete and run at the end of the apply, release and unapply actions.
     */
    private var onCompleteListener: Runnable? = null
    private var onProgressListener: Consumer<String>? = null

    /**
     * Passed with the loaded data to ThemeConfig and TemplateManager, so it must be set before
     * load is called.
     */
    var prefix = ""

    /**
     * ThemeConfig and TemplateManager both read the same parsed data before updateAll and refresh
     * recompute the config. KeyboardTask.resetUnsupportedKeycapState(true) runs only for attr.id
     * 1, between loading and updateAll.
     */
    private fun load(fileName: String?) {
        val data = ThemeSettings().load(context, fileName!!)
        ThemeConfig.getInstance().load(data, prefix)
        TemplateManager.getInstance().load(data, prefix)
        if (attr.id == 1) {
            KeyboardTask.resetUnsupportedKeycapState(true)
        }
        ThemeConfig.getInstance().updateAll()
        ThemeConfig.getInstance().refresh()
    }

    /**
     * The save file name comes from OverlayCreateTask for this attr.id.
     */
    fun load() {
        load(OverlayCreateTask.getSaveFileName(attr.id))
    }


    /**
     * Loading and building the overlay with FrroUtil happen on the caller's thread before the
     * service is bound. Once connected, the returned uri is applied and other designer overlays
     * are turned off through releaseApk. If either call throws, Error... is reported, but the
     * service is still disconnected and the complete listener still runs.
     */
    fun applyFrro() {
        onProgressListener?.accept("Loading...")
        load()
        val uri = FrroUtil.applyOverlayFrro(context, attr)
        uri.toString()
        onProgressListener?.accept("Applying...")
        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(manager: IThemeManager) {
                try {
                    manager.applyWallpaperThemeOverlay(uri)
                    releaseApk(manager)
                } catch (e: Exception) {
                    onProgressListener?.accept("Error...")
                    logError(e)
                }
                service.disconnect(this)
                onCompleteListener?.run()
            }
        })
    }

    /**
     * Makes packageName the enabled overlay in its category and removes the wallpaper theme
     * overlay named attr.overlayName. On a new thread, recent tasks of the target package are
     * cleared and a one second wait comes before the service calls. If a call throws, the error is
     * logged and neither disconnect nor the listeners run.
     */
    fun applyOverlay(packageName: String) {
        logJson(attr)
        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(themeCenterService: IThemeManager) {
                Thread {
                    removeRecentTasks(context, attr.targetPackage)
                    Thread.sleep(1000)

                    try {
                        themeCenterService.setOverlayStateExclusiveInCategory(packageName)
                        themeCenterService.removeWallpaperThemeOverlay(attr.overlayName)
                        Thread.sleep(200)
                        service.disconnect(this)
                        onProgressListener?.accept("apply finished...")
                        onCompleteListener?.run()
                    } catch (e: Exception) {
                        logError(e)
                    }
                }.start()
            }
        })
    }

    /**
     * Removes the overlay package without reporting progress or calling the complete listener.
     */
    fun deleteOverlay(packageName: String) {
        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(themeCenterService: IThemeManager) {
                themeCenterService.removeOverlayPackage(packageName)
                service.disconnect(this)
            }
        })
    }

    /**
     * Returns this so listener setup can be chained before an action.
     */
    fun onComplete(function: Runnable): InstallOverlayTask {
        onCompleteListener = function
        return this
    }

    fun onProgress(callback: Consumer<String>): InstallOverlayTask {
        onProgressListener = callback
        return this
    }

    /**
     * Each value in the map from getOverlaysForTarget is split on '#'. The key is disabled when
     * field 0 contains com.samsung.themedesigner.OV and field 2 is exactly true. For example, a
     * value com.samsung.themedesigner.OV1#x#true turns its key off, while one ending #false is
     * left alone. A null map is skipped.
     */
    fun releaseApk(manager: IThemeManager) {
        val overlays = manager.getOverlaysForTarget(attr.targetPackage, attr.category)
        overlays?.let {
            for (entry in it.entries) {
                val parts = (entry.value as CharSequence).split("#")
                if (parts[0].contains("com.samsung.themedesigner.OV") && "true" == parts[2]) {
                    manager.setOverlayState(entry.key as String, false)
                }
            }
        }
    }

    /**
     * Uses the same thread pattern as applyOverlay with 200 ms waits, but only disables designer
     * overlays through releaseApk.
     */
    fun releaseOverlay() {
        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(themeCenterService: IThemeManager) {
                Thread {
                    removeRecentTasks(context, attr.targetPackage)
                    Thread.sleep(200)
                    try {
                        releaseApk(themeCenterService)
                        Thread.sleep(200)
                        service.disconnect(this)
                        onProgressListener?.accept("release finished...")
                        onCompleteListener?.run()
                    } catch (e: Exception) {
                        logError(e)
                    }
                }.start()
            }
        })
    }

    /**
     * Removes both the overlay named attr.overlayName and the one named dummy, then disconnects
     * and runs the complete listener.
     */
    fun unapplyFrro() {
        onProgressListener?.accept("unapplying...")
        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(themeCenterService: IThemeManager) {
                themeCenterService.removeWallpaperThemeOverlay(attr.overlayName)
                themeCenterService.removeWallpaperThemeOverlay("dummy")
                service.disconnect(this)
                onCompleteListener?.run()
            }
        })
    }

    companion object {
        /**
         * Picks the preview writer by attr.id: 0 is quick panel, 1 is keyboard, 3 is volume panel.
         * Any other id, 2 included, throws IllegalArgumentException.
         */
        fun savePreview(context: Context, attr: OverlayAttribute, file: File) {
            when (attr.id) {
                0 -> QuickPanelTask.savePreview(context, file)
                1 -> KeyboardTask.savePreview(context, file)
                3 -> VolumePanelTask.savePreview(context, file)
                else -> throw IllegalArgumentException("Invalid overlay type: " + attr.id)
            }
        }
    }
}
