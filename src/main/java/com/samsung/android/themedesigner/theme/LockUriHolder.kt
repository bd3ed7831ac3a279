/*
 * Supplies the lock screen preview image: the chosen uri when useLock is on, otherwise the
 * device's current lock wallpaper. The uri getter hides the stored uri unless useLock is set.
 * Changing useLock drops the cached bitmap, so the next read decodes from the source that matches
 * the new setting. save writes the stored uri even while it is hidden, together with the flag, so
 * load can restore both.
 */
package com.samsung.android.themedesigner.theme

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import app.ui.ImageUtils
import app.ui.PrefixedPreferences

class LockUriHolder(uri: Uri?) : ImageHolder(uri) {
    companion object LockUriHolderCompanion {
        const val NAME = "lock_wallpaper"
    }

    var useLock = false
        set(value) {
            // Clearing the cache and changing the flag under the same lock as the bitmap getter
            // keeps a concurrent read from caching an image for the old setting.
            synchronized(this) {
                bitmap = null
                field = value
            }
        }

    // Falls back to the current lock screen wallpaper when no uri is in use.
    override var bitmap: Bitmap? = null
        get() {
            synchronized(this) {
                if (field == null)
                    // uri here goes through the getter, so with useLock off it is null and the
                    // system wallpaper is used.
                    field = if (uri != null) ImageUtils.decodeBitmapScaled(uri, PREVIEW_SIZE)
                    else currentLock
            }
            return field
        }

    override var uri: Uri? = null
        get() {
            return if (useLock) field else null
        }

    constructor(uri: Uri?, lock: Boolean):this(uri) { useLock = lock}

    private val currentLock: Bitmap?
        get() {
            // The keyguard image provider is tried first; any exception from it falls back to
            // WallpaperManager.
            val source = ImageDecoder.createSource(
                ImageUtils.context.contentResolver,
                Uri.parse("content://com.android.systemui.keyguard.image/portrait?type=wallpaper")
            )
            val wallpaper: Any? = try {
                ImageDecoder.decodeBitmap(source)
                    .copy(Bitmap.Config.ARGB_8888, false)
            } catch (e: Exception) {
                ThemeUtils.logError(e)
                val wallpaperManager: WallpaperManager =
                    WallpaperManager.getInstance(ImageUtils.context)
                // The lock wallpaper file is preferred, then the home wallpaper file; with
                // neither, the wallpaper drawable is taken.
                var fd = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK)
                if (fd == null) {
                    fd = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)
                }
                if (fd != null) {
                    val btm = BitmapFactory.decodeFileDescriptor(fd.fileDescriptor)
                    try {
                        fd.close()
                    } catch (closeException: Exception) {
                        ThemeUtils.logError(closeException)
                    }
                    btm
                } else {
                    wallpaperManager.drawable
                }
            }
            // Only a Bitmap is accepted, so the drawable fallback always ends in null here.
            if (wallpaper is Bitmap) {
                return wallpaper
            }
            ThemeUtils.logInfo("lock wallpaper is not bitmap.")
            return null
        }

    // Reads the stored uri regardless of the current lock setting.
    fun getRawUri(): Uri? {
        // Each assignment runs the useLock setter, so calling this also discards the cached
        // bitmap.
        val oldValue = useLock
        useLock = true
        val uri = uri
        useLock = oldValue
        return uri
    }

    override fun load(p: PrefixedPreferences) {
        super.load(p)
        useLock = p.getBoolean("useLock")
    }

    override fun save(): PrefixedPreferences {
        // A fresh preferences object is built here instead of calling super.save. The uri is
        // written in string form, so a missing uri is stored as the text "null".
        val p = PrefixedPreferences()
        p.putValue("type", type)
        p.putValue("uri", "${getRawUri()}")
        p.putValue("useLock", useLock)
        return p
    }
}
