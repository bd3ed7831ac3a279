/*
 * Builds the launcher icon for the clock and calendar packages, but only when the system's current
 * icon pack setting names this app's package; otherwise it yields null. For those two packages, a
 * freshly drawn adaptive icon goes through addEffect. addEffect reads per-package edit settings
 * from a JSON file in the icon directory and has the shared IconRenderer compose the icon's layer
 * bitmaps with an optional tray image. When that gives nothing, a prebuilt PNG from the same
 * directory is used. The renderer is initialized before rendering and released afterwards, even
 * when rendering throws.
 */
package com.samsung.android.themedesigner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.provider.Settings

import app.ui.CalendarIcons

import com.google.gson.Gson
import com.samsung.android.themedesigner.iconpack.IconInfoSaveData
import com.samsung.android.themedesigner.iconpack.IconPackUtil
import com.samsung.android.themedesigner.iconpack.IconRenderer
import com.samsung.android.themedesigner.theme.ThemeUtils
import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.logErrorMessage
import com.samsung.android.themedesigner.theme.ThemeUtils.logInfo
import com.samsung.android.themedesigner.theme.ThemeUtils.logJson

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.runBlocking

class LiveIconLoader {
    companion object {
        @JvmStatic
        fun getLiveIcon(context: Context, mode: Int, packageName: String): Drawable? {
            logInfo("getLiveIcon is called : $packageName")
            // Any mode with bit 0x100 set, such as 0x101, returns null before the icon pack
            // setting is read.
            if ((mode and 0x100) != 0) return null;

            val iconpack = currentIconPackage(context)
            // A null setting, or one naming another package, takes the else branch and yields
            // null.
            if (iconpack != null && iconpack.contains("com.samsung.android.themedesigner")) {
                // 아이콘 팩이 네 것일 때만 수행

                val iconrenderer = IconRenderer.instance
                // initialize must run before addEffect renders through this same instance; the
                // finally block releases it on every path through the try.
                iconrenderer.initialize(context)

            // The elvis after the try applies to its whole result, so a null drawable, including
            // the null from the catch, falls back to getIcon's PNG after release has run.
            return try {
                var drawable: Drawable? = null
                // Only these two packages get a rendered icon; for any other package, drawable
                // stays null and the PNG is used.
                if (packageName == "com.sec.android.app.clockpackage") {
                    drawable = ThemeUtils.createClockAdaptiveIcon(context)?.let {
                        addEffect(it, "com.sec.android.app.clockpackage")
                    }?.let {
                        BitmapDrawable(context.resources, it)
                    }
                }
                if (packageName == "com.samsung.android.calendar") {
                    val icon = CalendarIcons.createCalendarIcon(context)
                    if (icon != null) {
                        drawable = addEffect(icon, "com.samsung.android.calendar")?.let {
                            BitmapDrawable(context.resources, it)
                        }
                    }
                }
                drawable
            } catch (e: Exception) {
                logError(e)
                null
            } finally {
                iconrenderer.release()
            }
                ?: getIcon(context, packageName)
            }
            else {
                return null;
            }
        }

        // 현재 아이콘 팩 정보 가져오기
        private fun currentIconPackage(context: Context): String? {
            val iconPackage = systemStr(context, "current_sec_appicon_theme_package")
            return iconPackage
        }

        private fun systemStr(context: Context, attributeString: String): String? {
            return Settings.System.getString(
                context.contentResolver,
                attributeString
            )
        }

        /**
         * Reads <icon dir><packageName>.json, for example
         * /data/overlays/themepark/icons/com.samsung.android.calendar.json, and returns null if it
         * is missing. Read or parse errors are not caught here and reach getLiveIcon's catch.
         */
        fun addEffect(icon: AdaptiveIconDrawable, packageName: String): Bitmap? {
            val jsonPath = "$THEMEPARK_ICON_DIR$packageName.json"
            val jsonFile = File(jsonPath)
            if (!jsonFile.exists()) {
                logErrorMessage("Icon json file not found: ${jsonFile.absolutePath}")
                return null
            }
            val jsonString = FileInputStream(jsonFile).use {
                String(
                    it.readBytes(),
                    Charsets.UTF_8
                )
            }
            val ieInfo = Gson().fromJson(jsonString, IconInfoSaveData::class.java).iconInfo()!!
            if (ieInfo == null) {
                logErrorMessage("Failed to parse icon data for: $packageName")
                return null
            }
            logJson(ieInfo);

            // b holds the background layer's bitmap and background holds the foreground layer's
            // bitmap; the fallback render call passes background first, then b.
            val fb = icon.background
            val b = IconPackUtil.getBitmapForAdaptiveIcon(fb) // base bitmap

            val f = icon.foreground
            val background = IconPackUtil.getBitmapForAdaptiveIcon(f) // foreground bitmap

            // monochrome bitmap with recolor
            var mono: Bitmap? = null
            // A tinted monochrome bitmap is made only when the icon has a monochrome layer and the
            // settings carry a tint.
            if (icon.monochrome != null && ieInfo.iconEditInfo.monoChromeTint != null)
                mono =
                    IconPackUtil.getBitmapForAdaptiveIcon(icon.monochrome!!, ieInfo.iconEditInfo.monoChromeTint)

            var tray: Bitmap? = null // tray bitmap
            run {
                // tray
                val trayId = ieInfo.iconEditInfo.maskImg
                // An absent or empty maskImg leaves tray null.
                if (trayId != null && !trayId.isEmpty()) {
                    tray = getTray(trayId)
                }
            }
            var r: Bitmap?
            runBlocking {
                // With a monochrome bitmap, the layer bitmaps go unused and the tray fills both
                // remaining slots. runBlocking makes the caller wait for the result.
                if (ieInfo.iconEditInfo.monoChromeTint != null && mono != null)
                    r = IconRenderer.instance.render(ieInfo.iconEditInfo, mono, tray, tray)
                else
                    r = IconRenderer.instance.render(ieInfo.iconEditInfo, background, b, tray)
            }
            return r
        }

        // Load tray image from the icon directory
        private fun getTray(maskImg: String): Bitmap? {
            // Only the file name is kept, so "masks/tray_round.png" resolves to
            // /data/overlays/themepark/icons/tray_round.png.
            var f = maskImg.substringAfterLast("/")
            val trayPath = THEMEPARK_ICON_DIR + f
            val trayFile = File(trayPath)

            if (!trayFile.exists()) {
                return null
            }
            var tray = BitmapFactory.decodeFile(trayPath)
            if (tray != null) {
                return tray // if bitmap type
            }
            return null
        }

        // Load icon from the icon directory
        private fun getIcon(context: Context, pkg: String): Drawable? {
            logInfo("getIcon is called: $pkg")
            // Package com.example.app maps to /data/overlays/themepark/icons/com.example.app.png;
            // a missing file yields null.
            val iconPath = "$THEMEPARK_ICON_DIR$pkg.png"
            val iconFile = File(iconPath)
            val icon = if (iconFile.exists()) {
                try {
                    BitmapDrawable(context.resources, BitmapFactory.decodeFile(iconPath))
                } catch (e: Exception) {
                    logErrorMessage("Failed to load icon: $pkg, ${e.message}")
                    null
                }
            } else null
            return icon
        }

        // Directory to store icons
        private const val THEMEPARK_ICON_DIR = "/data/overlays/themepark/icons/"
    }
}
