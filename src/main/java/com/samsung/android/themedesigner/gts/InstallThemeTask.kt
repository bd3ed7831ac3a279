/*
 * Applies or clears a whole saved theme. load reads themepark_save.json2 into TemplateManager and
 * ThemeConfig, setWallpapers pushes the configured home and lock images to WallpaperManager, and
 * FrroUtil builds an overlay whose uri is sent to the theme manager service. After a successful
 * apply or clear, the applied theme name and format are saved as preferences. applyFrro loads data
 * and sets wallpapers on the caller's thread, then makes the service call on an IO coroutine. The
 * listener set through onComplete runs after the service is disconnected, even when the call
 * failed.
 */
package com.samsung.android.themedesigner.gts

import android.app.WallpaperManager
import android.content.Context
import app.ui.ImageUtils
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection
import app.ui.ThemeSettings
import app.ui.ThemeUtils.appContext
import app.ui.ThemeUtils.isFlipFoldable
import app.ui.ThemeUtils.isFoldFoldable
import com.samsung.android.themedesigner.frro.FrroUtil
import com.samsung.android.themedesigner.theme.LockUriHolder
import com.samsung.android.themedesigner.theme.TemplateManager
import com.samsung.android.themedesigner.theme.ThemeConfig
import com.samsung.android.themedesigner.theme.WallpaperHolder
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.putStringPref
import com.samsung.android.thememanager.IThemeManager
import java.io.IOException
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallThemeTask(val context: Context) {
    private var onCompleteListener: Runnable? = null
    private var onProgressListener: Consumer<String?>? = null

    var prefix = ""

    /**
     * name is stored as the applied theme only if applyThemeParkWallpaperColor succeeds. A failure
     * in setWallpapers is only logged, and the overlay is still built and applied.
     */
    fun applyFrro(name: String) {
        onProgressListener?.accept("Loading...")
        load()
        try {
            setWallpapers()
        } catch (e: Exception) {
            logError(e)
        }
        val uri = FrroUtil.applyFrro(context)
        uri.toString()
        onProgressListener?.accept("Applying...")

        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(themeManager: IThemeManager) {
                // The service call and preference writes run on Dispatchers.IO rather than in the
                // connection callback, so onCompleteListener also runs on that IO thread.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        themeManager.applyThemeParkWallpaperColor(uri)
                        putStringPref(appContext, "applied_" + "themes", name)
                        putStringPref(appContext, "applied_format_" + "themes", "frro")
                    } catch (e: Exception) {
                        onProgressListener?.accept("Error...")
                        logError(e)
                    }
                    disconnect()

                    onCompleteListener?.run()
                }
            }

            // Inside launch, this refers to the coroutine scope, so this member gives the
            // coroutine a way to pass the connection object itself to service.disconnect.
            fun disconnect() {
                service.disconnect(this)
            }
        })
    }

    /**
     * Template data is loaded before config here, both with an empty prefix.
     */
    fun load() {
        onProgressListener?.accept("Loading data...")
        val data = ThemeSettings().load(context, "themepark_save.json2")
        TemplateManager.getInstance().load(data, "")
        ThemeConfig.getInstance().load(data, "")
    }

    fun onComplete(callback: Runnable): InstallThemeTask {
        onCompleteListener = callback
        return this
    }

    /**
     * load must have filled ThemeConfig first, because this reads the wallpaper and lock_wallpaper
     * resources and needs their uri to be non-null. Every call passes a null crop hint and
     * allowBackup true. Fold devices get two setBitmap calls with different which flags, flip
     * devices get one, and other devices use FLAG_SYSTEM.
     */
    @Throws(IOException::class)
    fun setWallpapers() {
        val wallpaperManager = WallpaperManager.getInstance(context)

        val wallpaperHolder = ThemeConfig.getInstance().getResource("wallpaper") as WallpaperHolder
        val wuri = wallpaperHolder.uri!!.toString()
        logInfo(wuri)
        val bitmap = ImageUtils.loadBitmapFromUri(wallpaperHolder.uri)
        if (isFoldFoldable()) {
            wallpaperManager.setBitmap(
                bitmap,
                null, true, 5
            )
            wallpaperManager.setBitmap(
                bitmap,
                null, true, 17
            )
        } else if (isFlipFoldable()) {
            wallpaperManager.setBitmap(
                bitmap,
                null, true, 5
            )
        } else {
            wallpaperManager.setBitmap(
                bitmap,
                null, true, WallpaperManager.FLAG_SYSTEM
            )
        }

        //Load LockScreenWallpaper
        val lockHolder = ThemeConfig.getInstance().getResource("lock_wallpaper") as LockUriHolder
        // The lock image is set only when useLock is true; otherwise the lock screen is left as it
        // is. Device branching mirrors the home image, with FLAG_LOCK on other devices.
        if (lockHolder.useLock) {
            val luri = lockHolder.uri!!.toString()
            logInfo(luri)
            val lbitmap = ImageUtils.loadBitmapFromUri(lockHolder.uri)
            if (isFoldFoldable()) {
                wallpaperManager.setBitmap(
                    lbitmap,
                    null, true, 6
                )
                wallpaperManager.setBitmap(
                    lbitmap,
                    null, true, 18
                )
            } else if (isFlipFoldable()) {
                wallpaperManager.setBitmap(
                    lbitmap,
                    null, true, 6
                )
            } else {
                wallpaperManager.setBitmap(
                    lbitmap,
                    null, true, WallpaperManager.FLAG_LOCK
                )
            }
        }
    }

    /**
     * Clears the wallpaper colour theme by passing nulls and false, then records an empty name and
     * the format none. A failure reports Error..., and the listener still runs after
     * disconnecting.
     */
    fun unapplyFrro() {
        onProgressListener?.accept("Applying...")

        val service = ThemeServiceBinder(context)
        service.connect(object : ThemeServiceConnection() {
            override fun onConnected(manager: IThemeManager) {
                try {
                    manager.applyWallpaperColor(null, null, false)
                    putStringPref(appContext, "applied_" + "themes", "")
                    putStringPref(appContext, "applied_format_" + "themes", "none")
                } catch (e: Exception) {
                    onProgressListener?.accept("Error...")
                    logError(e)
                }
                service.disconnect(this)

                onCompleteListener?.run()
            }
        })
    }
}
