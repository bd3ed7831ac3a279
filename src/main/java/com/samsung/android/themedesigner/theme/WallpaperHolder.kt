/*
 * Holds the main wallpaper image and its dominant colors, which are computed from the preview
 * bitmap and persisted with the holder. Setting uri clears the cached bitmap, so it is decoded
 * again from the new source.
 */
package com.samsung.android.themedesigner.theme

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.ui.PrefixedPreferences

class WallpaperHolder(uri: Uri) : ImageHolder(uri) {
    companion object WallpaperHolderCompanion {
        const val NAME = "wallpaper"
    }

    var dominantColors: Array<FloatArray>? = null

    override var uri: Uri? = null
        set(value) {
            field = value
            bitmap = null
        }

    // Extracts in the background and reports the result on the main thread.
    fun extractDominantColor(completeListener: ResultListener) {

        // bitmap is read on the calling thread, so this call may decode the image before the
        // extractor starts.
        val p = PaletteExtractor(bitmap)
        p.listener = ResultListener { dominantColors ->
            this.dominantColors = dominantColors
            Handler(Looper.getMainLooper()).post {
                completeListener.onResult(this.dominantColors)
            }
        }
        p.start()
    }

    override fun load(p: PrefixedPreferences) {
        super.load(p)
        dominantColors = p.getAs("dominantColors", Array<FloatArray>::class.java)
    }

    override fun save(): PrefixedPreferences {
        val p = super.save()
        p.putValue("dominantColors", dominantColors)
        return p
    }
}
