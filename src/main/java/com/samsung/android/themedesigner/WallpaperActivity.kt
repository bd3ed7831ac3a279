/*
 * Returns the current wallpaper to the launching activity, choosing the source from a system
 * transparency setting read at startup. The normal path saves the wallpaper bitmap as a PNG and
 * returns its Uri. The theme path asks the theme manager service whether the active theme is on
 * trial; if not, it returns that PNG plus the theme package and TYPE_THEME. The theme-wallpaper
 * path returns a Uri from WallpaperManager, with a package taken from that Uri and TYPE_WALLPAPER.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import app.ui.ThemeUtils
import app.ui.ImageUtils
import app.ui.ThemePackageUtil
import app.ui.ThemeServiceBinder
import app.ui.ThemeServiceConnection

import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.thememanager.IThemeManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class WallpaperActivity : AppCompatActivity() {
    companion object {
        // The readers of the result take 3 as a wallpaper package and 2 as a theme.
        const val TYPE_WALLPAPER = 3
        const val TYPE_THEME = 2

        @JvmStatic
        fun getWallpaperImage(context: Context): Uri? {
            try {
                // The cast throws when the wallpaper is not a BitmapDrawable; that, like a failed
                // save, is logged and yields null.
                val drawable = WallpaperManager.getInstance(context).drawable as BitmapDrawable
                val bm = drawable.bitmap
                val log = "w, h, bytecount, config: ${bm.width}, ${bm.height}," +
                        "${bm.byteCount},${bm.config.toString()}"
                logInfo(log)

                // The temp file is created with ImageUtils.context, not with the context passed
                // in.
                val uri = ImageUtils.saveAsPng(
                    drawable.bitmap,
                    ThemeUtils.createTempFile(ImageUtils.context, "Temp", "current_wallpaper.png")
                )
                logInfo(uri.toString())
                return uri
            } catch (e: Exception) {
                logError(e)
            }
            return null
        }

        @JvmStatic
        fun runStartupAction(activity: WallpaperActivity) {
            activity.startupAction()
        }
    }

    private fun handleNormal() {
        val data = Intent()
        val uri = getWallpaperImage(this@WallpaperActivity)
        // Without a Uri, the caller receives RESULT_CANCELED with an empty Intent.
        if (uri == null) {
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
        else {
            data.data = uri
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun handleTheme() {
        val binder = ThemeServiceBinder(this)
        val lambda = object : ThemeServiceConnection() {
            override fun onConnected(iThemeManager: IThemeManager) {
                try {
                    val sdkLevel = app.ui.ThemePackageUtil.sdkLevel
                    val pkgName =
                        app.ui.ThemePackageUtil.getActiveThemePackage(this@WallpaperActivity)
                    val isOnTrialMode = iThemeManager.isOnTrialMode(pkgName);
                    // The service is disconnected as soon as the trial flag is read, before the
                    // wallpaper is read.
                    binder.disconnect(this)
                    if (isOnTrialMode) {
                        // A theme on trial finishes without setting a result, so the caller sees
                        // the default RESULT_CANCELED; a null Uri below does the same.
                        this@WallpaperActivity.finish()
                        return
                    }

                    fun handle() {
                        val data = Intent()
                        val uri = getWallpaperImage(this@WallpaperActivity)
                        if (uri == null) {
                            this@WallpaperActivity.finish()
                        } else {
                            data.putExtra("package", pkgName)
                            data.putExtra("type", TYPE_THEME)
                            data.data = uri
                            this@WallpaperActivity.setResult(Activity.RESULT_OK, data)
                            this@WallpaperActivity.finish()
                        }
                    }
                    CoroutineScope(Dispatchers.IO).launch { handle() }
                } catch (e: Exception) {
                    logError(e)
                    this@WallpaperActivity.finish()
                }
            }
        }
        binder.connect(lambda)
    }

    private fun handleThemeWallpaper() {
        val data = Intent()
        val wallpaperManager = WallpaperManager.getInstance(this)
        // If WallpaperManager has no semGetUri, getMethod throws and startupAction falls back to
        // handleNormal; a null result likewise fails the Uri cast.
        val method = WallpaperManager::class.java.getMethod(
            "semGetUri", Int::class.java
        )
        val uri = method.invoke(wallpaperManager, 1) as Uri
        // Any non-zero result rejects the image, which also ends in handleNormal.
        if (ImageUtils.checkImageSize(this@WallpaperActivity, uri) != 0)
            throw Exception("the image is not valid.")

        data.putExtra("package", uri.toString().split("/")[6])
        data.putExtra("type", TYPE_WALLPAPER)
        data.data = uri
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun startupAction() {
        // Any value other than 2 or 3, including the default 0 when the setting is absent, takes
        // the normal path.
        val transparency = Settings.System.getInt(ThemeUtils.appContext.contentResolver,
            "android.wallpaper.settings_systemui_transparency", 0)

        try {
            when (transparency) {
                2 -> handleTheme()
                    3 -> handleThemeWallpaper()
                    else -> handleNormal()
            }
        } catch (e: Exception) {
            logError(e)
            // Only synchronous exceptions land here; failures inside the service callback are
            // handled there.
            handleNormal()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Startup runs on Dispatchers.IO, so setResult and finish are called off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            runStartupAction(this@WallpaperActivity)
        }
    }

    /**
     * super is not called, so the back key only logs and does not close the activity.
     */
    override fun onBackPressed() {
        logInfo("")
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("destroyed.")
    }
}
