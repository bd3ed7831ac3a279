package com.samsung.android.themedesigner.iconpack

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.PixelCopy
import android.view.Surface
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class RenderingSurface(
    private val width: Int,
    private val height: Int,
    private val name: String = "rendering_surface"
) {
    // The frames are recorded into a render node that the hardware renderer draws into an image
    // reader's surface; the copy reads the reader's last image (no window or display needed).
    private lateinit var imageReader: ImageReader
    private val renderNode = RenderNode(name)
    private val renderer = HardwareRenderer()
    private lateinit var surface: Surface
    private lateinit var handlerThread: HandlerThread
    /**
     * Set by waitCopy before each draw and cleared only when the copy finishes, on success or
     * after the last retry. This keeps at most one draw-and-copy cycle in flight.
     */
    private val isCopying = AtomicBoolean(false)

    init {
        initialize()
    }

    /**
     * Copies the current frame from the surface into a new bitmap and
     * notifies the given [callback] upon completion.
     *
     * A failed copy is retried up to five times. After exceeding the
     * retry limit, the process is aborted and the callback is invoked with
     * a `null` bitmap.
     *
     * This method should only be invoked on a surface that has been properly
     * initialized.
     *
     * @param handler The [Handler] used to manage retry scheduling and callback dispatch.
     * @param callback A callback that receives the copied [Bitmap] on success,
     *   or `null` if the copy fails after all retry attempts.
     */
    private fun copyToBitmap(handler: Handler, callback: (Bitmap?) -> Unit) {
        copyToBitmapTryCopy(
            this,
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888),
            handler,
            SystemClock.uptimeMillis(),
            callback,
            retry = 0
        )
    }

    private fun copyToBitmapTryCopy(
        owner: RenderingSurface,
        bitmap: Bitmap,
        handler: Handler,
        startMs: Long,
        callback: (Bitmap?) -> Unit,
        retry: Int
    ) {
        // State captured at request time for the failure log
        val surfaceValid = owner.surface.isValid
        // On the first attempt this is the thread that called draw. On retries it is the handler
        // thread.
        val threadName = Thread.currentThread().name
        val listener = PixelCopy.OnPixelCopyFinishedListener { result ->
            val dtMs = SystemClock.uptimeMillis() - startMs
            if (result == PixelCopy.SUCCESS) {
                owner.isCopying.set(false)
                callback(bitmap)
            } else {
                ThemeUtils.logErrorMessage("Icon copy failed: $result. retry count: $retry")
                val msg = buildString {
                    append("Icon Copying Failed: result=$result")
                    append(", retry=$retry")
                    append(", dtMs=$dtMs")
                    append(", surfaceValid=$surfaceValid")
                    append(", size=${owner.width}x${owner.height}")
                    append(", thread=$threadName")
                }
                ThemeUtils.logErrorMessage(msg)
                // Retries 0 through 4 reschedule, so a frame gets at most six copy attempts, 16 ms
                // apart (about one 60 Hz frame). Every attempt writes into the same bitmap.
                if (retry < 5) {
                    handler.postDelayed({
                        copyToBitmapTryCopy(owner, bitmap, handler, startMs, callback, retry + 1)
                    }, 16)
                } else {
                    owner.isCopying.set(false)
                    // The bitmap is recycled only here. On success its ownership passes to the
                    // callback.
                    bitmap.recycle()
                    callback(null)
                }
            }
        }
        handler.post { listener.onPixelCopyFinished(owner.readImage(bitmap)) }
    }

    /** Copies the renderer's last frame into [bitmap]; answers as PixelCopy does. */
    private fun readImage(bitmap: Bitmap): Int {
        // One frame is in flight at a time (waitCopy), so the next image is the last one drawn.
        val image = imageReader.acquireNextImage() ?: return PixelCopy.ERROR_SOURCE_NO_DATA
        image.use {
            val plane = it.planes[0]
            val rows = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
            // The last row may carry no padding, so a short plane is copied into a full-stride buffer.
            val buffer = plane.buffer
            rows.copyPixelsFromBuffer(
                if (buffer.remaining() >= plane.rowStride * height) buffer
                else ByteBuffer.allocate(plane.rowStride * height).put(buffer).apply { rewind() }
            )
            Canvas(bitmap).drawBitmap(rows, 0f, 0f, null)
        }
        return PixelCopy.SUCCESS
    }

    fun draw(drawFunction: (owner: RenderingSurface, canvas: Canvas) -> Unit, callback: (Bitmap?) -> Unit) {
        // Blocks the calling thread for up to about one second while a previous copy is still
        // running.
        if (!waitCopy()) {
            throw RuntimeException("RenderingSurface draw timeout")
        }

        try {
            val canvas = renderNode.beginRecording()
            try {
                drawFunction(this, canvas)
            } finally {
                // Posting the frame must come before the copy reads the surface. It also runs when
                // drawFunction throws.
                renderNode.endRecording()
                renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
            }
        } catch (e: Throwable) {
            // The frame posted above is never copied; drop it, or the next copy reads it.
            imageReader.acquireLatestImage()?.close()
            isCopying.set(false)
            throw e
        }

         // Retries and the callback run on the handler thread's looper, not on the caller's
         // thread.
         copyToBitmap(Handler(handlerThread.looper), callback)
    }

    fun initialize() {
        ThemeUtils.logInfo("RenderingSurface initialized: $name ${width}x${height}")

        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT)
        surface = imageReader.surface
        renderNode.setPosition(0, 0, width, height)
        renderer.setContentRoot(renderNode)
        renderer.setSurface(surface)
        handlerThread = HandlerThread("RenderingSurfaceHandler").apply {
            start()
        }
    }

    fun release() {
        // Takes the copy flag and never clears it, so no later draw can start. The result is
        // ignored, so release goes ahead even after a timeout.
        waitCopy()

        ThemeUtils.logInfo("RenderingSurface resources released: $name")
        handlerThread.quit()
        if (::surface.isInitialized) {
            surface.release()
        }
        renderer.destroy()
        if (::imageReader.isInitialized) {
            imageReader.close()
        }
    }

    // returns false when timeout
    fun waitCopy(): Boolean {
        var loop = 0
        // 200 polls of 5 ms give a limit of about one second. The logged time is loop * 5, e.g.
        // 1005 ms at timeout.
        while (!isCopying.compareAndSet(false, true)) {
            loop++
            if (loop > MAX_COPY_WAIT_RETRIES) {
                ThemeUtils.logErrorMessage("$name: timeout waiting for previous copy to complete after ${loop * 5}ms")
                return false
            }

            Thread.sleep(5)
        }
        return true
    }

    companion object {
        private const val MAX_COPY_WAIT_RETRIES = 200
    }
}
