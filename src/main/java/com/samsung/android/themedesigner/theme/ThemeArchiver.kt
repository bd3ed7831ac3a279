/*
 * Serves one of two jobs, chosen by the constructor. With a working directory and an open zip
 * stream it copies files into the zip under their paths relative to that directory. With a
 * ThemeConfig and a callback it takes the extracted HSV colours and sets the colour drawn over the
 * wallpaper. It then gives the first colour to both the light and dark themes, rebuilds their
 * schemes, refreshes the config and runs the callback.
 */
package com.samsung.android.themedesigner.theme

import android.graphics.Color
import app.ui.ThemeUtils as ColorUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ThemeArchiver : ResultListener {
    /**
     * Holds the ThemeConfig or the ZipOutputStream, depending on the constructor. Each method
     * casts it back, so a method called on an instance built by the other constructor throws
     * ClassCastException.
     */
    @JvmField
    val holder: Any
    @JvmField
    val extra: Any

    constructor(workingDir: File, zipOut: ZipOutputStream) {
        extra = workingDir
        holder = zipOut
    }

    constructor(store: ThemeConfig, callback: Runnable) {
        holder = store
        extra = callback
    }

    override fun onResult(colors: Array<FloatArray>) {
        val store = holder as ThemeConfig
        val wallpaperHolder: WallpaperHolder = store.wallpaper
        try {
            // A font colour of 0 from the singleton's wallpaper bitmap maps to white, and any
            // other value to black. If this throws, the fallback instead checks how dark the first
            // extracted colour is.
            store.onWallpaperColor = if (ColorUtils.getWallpaperFontColor(ThemeConfig.getInstance().getBitmap("wallpaper")) == 0) Color.WHITE else Color.BLACK
        } catch (e: Exception) {
            ThemeUtils.logError(e)
            store.onWallpaperColor = if (ColorUtils.isDarkColor(Color.HSVToColor(colors[0]))) Color.WHITE else Color.BLACK
        }

        val light = store.lightTheme
        // Both themes start from colors[0], so the array must hold at least one entry.
        light.values = colors[0]
        light.buildSchemes()
        store.lightTheme.selectPalette(0)

        val dark = store.darkTheme
        dark.values = colors[0]
        dark.buildSchemes()
        store.darkTheme.selectPalette(0)
        store.refresh()
        (extra as Runnable).run()
        ThemeUtils.logInfo("extractDominantColor done!")
    }

    fun addFileToZip(file: File) {
        val totalPath = file.absolutePath
        var workDir = extra as File
        // The +1 drops the separator, so /w/a/b.png under /w becomes the entry a/b.png.
        val zipFilePath = totalPath.substring(1 + workDir.absolutePath.length)
        val out = holder as ZipOutputStream

        val length = 1024*2
        val bis = BufferedInputStream(FileInputStream(file), length)
        bis.use { inp ->
            out.putNextEntry(ZipEntry(zipFilePath))
            val buffer = ByteArray(length)
            var count: Int
            // The loop copies in 2 KB chunks. count holds the bytes actually read, and read
            // returns -1 at end of file.
            while ((inp.read(buffer, 0, length).also { count = it }) != -1) {
                out.write(buffer, 0, count)
            }
        }
    }
}
