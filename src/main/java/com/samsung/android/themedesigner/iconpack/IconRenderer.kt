/*
 * Renders edited icons into 384-pixel square bitmaps through a shared, reference-counted
 * singleton. Callers pair initialize() with release(). On first use, initialize() builds three
 * rendering surfaces. Each render picks the next surface in turn, clears it and fills the whole
 * square with a paint prepared from the icon's shader params. The suspend render() overloads turn
 * the surface's draw callback into a coroutine result, and the URI-based overload loads its source
 * bitmaps itself. When the last release() brings the count to zero, the surfaces are freed and the
 * cached instance is dropped.
 */
package com.samsung.android.themedesigner.iconpack

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import app.ui.ThemeUtils as AppContextHolder
import app.ui.ImageUtils
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IconRenderer private constructor() {
    var context: Context? = null

    /**
     * Built in initialize(). Rendering before initialize() throws, because this lateinit property
     * is read.
     */
    private lateinit var surfaces: Array<RenderingSurface>
    /**
     * Set after a final release(), so that a later initialize() on the same object rebuilds the
     * surfaces.
     */
    private var surfacesReleased = false
    private val surfaceIndex = AtomicInteger(0)

    var defaultParams: ShaderParams = ShaderParams.BasicParams()

    companion object {
        private const val SURFACE_COUNT = 3
        private const val ICON_SIZE = 384

        private val bounds = Rect(0, 0, ICON_SIZE, ICON_SIZE)
        // Round-robin over the rendering surfaces
        @JvmStatic fun advanceSurfaceIndex(action: Int) = (action + 1) % SURFACE_COUNT
        // Shared by every instance and counts initialize() calls minus release() calls. For
        // example, two initialize() calls and one release() leave 1, and nothing is freed.
        private val referenceCount = AtomicInteger(0)

        @Volatile
        private var cachedInstance: IconRenderer? = null
        val instance: IconRenderer
            get() {
                // The check is repeated under the class lock on the volatile field, so concurrent
                // first access builds only one renderer.
                return cachedInstance ?: synchronized(IconRenderer::class.java) {
                    cachedInstance ?: IconRenderer().also { cachedInstance = it }
                }
            }
        // Returns the current renderer, or null, without creating one.
        val initializedInstance: IconRenderer?
            get() {
                return cachedInstance
            }
    }

    private fun getNextSurface(): RenderingSurface {
        // getAndUpdate returns the old index, so successive calls use surfaces 0, 1, 2, 0. For
        // example, advanceSurfaceIndex(2) is 0.
        return surfaces[surfaceIndex.getAndUpdate(::advanceSurfaceIndex)]
    }

    private fun renderInternal(info: IconEditInfo, originalBitmap: Bitmap?, backBitmap: Bitmap?, maskBitmap: Bitmap?, callback: (Bitmap) -> Unit) {
        synchronized(this) {
            // Surfaces are reused across renders, so each one is cleared to transparent before the
            // rect covers the full ICON_SIZE square.
            getNextSurface().draw({ _, canvas ->
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Params on the icon take precedence; defaultParams is used only when
                // info.shaderParams is null.
                val paint = info.shaderParams?.prepare(info, originalBitmap, backBitmap, maskBitmap) ?: run { defaultParams.prepare(info, originalBitmap, backBitmap, maskBitmap) }
                canvas.drawRect(bounds, paint)
            }, { callback(it!!) })
        }
    }

    suspend fun render(info: IconEditInfo): Bitmap = suspendCoroutine { cont ->
        // A tinted monochrome icon draws its mono image over the mask instead of icon and background
        val hasMonochromeTint = info.monoChromeTint != null && info.monoImg != null
        val originalBitmap =
            if(hasMonochromeTint) {
                info.monoImg?.let { ImageUtils.loadBitmapFromUri(Uri.parse(it)) }
            } else {
                info.iconImg?.let { ImageUtils.loadBitmapFromUri(Uri.parse(it)) }
            }
        val backBitmap =
            if(hasMonochromeTint) {
                info.maskImg?.let { ImageUtils.loadBitmapFromUri(Uri.parse(it)) }
            } else {
                info.bgImg?.let { ImageUtils.loadBitmapFromUri(Uri.parse(it)) }
            }
        // The mask is loaded in both cases, so in the tinted case the mask image supplies both the
        // back input and the mask input.
        val maskBitmap =
            info.maskImg?.let { ImageUtils.loadBitmapFromUri(Uri.parse(it)) }
        // The suspended caller resumes with the bitmap the surface hands back.
        val callback: (Bitmap) -> Unit = { cont.resume(it) }
        renderInternal(info, originalBitmap, backBitmap, maskBitmap, callback)
    }

    suspend fun render(info: IconEditInfo, originalBitmap: Bitmap?, backBitmap: Bitmap?, maskBitmap: Bitmap?): Bitmap = suspendCoroutine { cont ->
        renderInternal(info, originalBitmap, backBitmap, maskBitmap) { cont.resume(it) }
    }

    @Synchronized
    fun initialize(ctx: Context? = null) {
        ThemeUtils.logInfo("Initialize :" + referenceCount.incrementAndGet())
        // Only the first call, or the first call after a final release(), creates surfaces and
        // sets context. A ctx passed in other calls is ignored.
        if (!::surfaces.isInitialized || surfacesReleased) {
            surfacesReleased = false
            surfaces = Array(SURFACE_COUNT) { num ->
                RenderingSurface(ICON_SIZE, ICON_SIZE, "icon_renderer_surface_$num")
            }
            context = ctx ?: AppContextHolder.appContext
        }
    }

    @Synchronized
    fun release() {
        val currentCount = referenceCount.decrementAndGet()
        ThemeUtils.logInfo("release : ${currentCount}")
        // Nothing is freed until the count reaches zero.
        if (currentCount <= 0) {
            synchronized(IconRenderer::class.java) {
                // The shared count is read again under the class lock, which also guards instance
                // creation, before anything is torn down.
                if (referenceCount.get() <= 0) {
                    if (::surfaces.isInitialized) {
                        surfaces.forEach { surface ->
                            surface.release()
                        }
                        surfacesReleased = true
                    }
                    context = null
                    // With the cache cleared, the next instance access constructs a fresh
                    // renderer, while this object can still be re-initialized through
                    // surfacesReleased.
                    cachedInstance = null
                }
            }
        }
    }
}
