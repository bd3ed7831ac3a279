/*
 * Shows a source bitmap fitted inside the view, lets the user pinch to zoom and pan it, and
 * reports the colour of the pixel under a single finger. Each draw renders srcBitmap into
 * resultBitmap, an off-screen copy the size of the view, so touch coordinates index it directly,
 * and then draws a marker at the touch point. resultBitmap and the touch listener only exist after
 * the first layout with a positive size. srcBitmap must be set before then, because layout and
 * drawing dereference it.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.samsung.android.themedesigner.theme.ThemeUtils
import java.util.function.BiConsumer
import kotlin.math.max

class ImagePickerView : View, ScaleGestureDetector.OnScaleGestureListener {

    // for scale gesture detector
    lateinit var mScaleDetector: ScaleGestureDetector

    // event position for touch stuff
    var eventX = 0f
    var eventY = 0f
    var prevX = 0f
    var prevY = 0f

    // target source bt
    var srcBitmap: Bitmap? = null

    // rendered, and cropped image
    var resultBitmap: Bitmap? = null
    var resultCanvas: Canvas? = null
    var lastColor: Int? = 0x00

    // current status of scale and position
    var scale = 1.0f
    /**
     * Top-left corner of the drawn image in view pixels; together with scale it maps the source
     * onto resultBitmap.
     */
    var destX = 0.0f
    var destY = 0.0f

    // client can register listener to get callback when the pixel on the touch event
    private var listener: BiConsumer<Int?, Int?>? = null

    // view width and height
    var vWidth = 0
    var vHeight = 0

    lateinit var paint: Paint

    constructor(context: Context) : super(context) {
        initialize(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(attrs, defStyleAttr)
    }

    private fun handleTouchEvent(event: MotionEvent) {
        eventX = event.x
        eventY = event.y

        if (event.pointerCount == 2) {
            mScaleDetector.onTouchEvent(event)
        } else {
            try {
                // If the touch lies outside the view, getPixel throws and the error is logged, so
                // lastColor keeps its previous value, which is still passed to the listener with
                // the action.
                lastColor = resultBitmap?.getPixel(eventX.toInt(), eventY.toInt())
            } catch (ex: Exception) {
                ThemeUtils.logErrorMessage(ex.toString())
            }
            listener?.accept(lastColor, event.actionMasked)
        }
        invalidate()
    }

    private fun initScaleAndPosition() {
        val bitmap = srcBitmap!!
        val scaleRatioWidth = bitmap.width / vWidth.toFloat()
        val scaleRatioHeight = bitmap.height / vHeight.toFloat()
        // Taking the larger ratio fits the whole image inside the view: a 2000 by 1000 bitmap in a
        // 1000 by 1000 view gives ratios 2 and 1, so scale is 0.5.
        val compareRatio = max(scaleRatioWidth, scaleRatioHeight)
        scale = 1.0f / compareRatio
        // This centres the leftover space; in that example destX is 0 and destY is (1000 - 500) /
        // 2 = 250.
        destX = (vWidth.toFloat() - scale * bitmap.width) * 0.5f
        destY = (vHeight.toFloat() - scale * bitmap.height) * 0.5f
    }

    private fun initialize(attrs: AttributeSet?, defStyleAttr: Int) {
        mScaleDetector = ScaleGestureDetector(context, this)
        paint = Paint()
        paint.strokeWidth = 2.0f
        paint.style = Paint.Style.STROKE

        viewTreeObserver.addOnGlobalLayoutListener {
            val h = height
            val w = width
            if (w > 0 && h > 0) {
                // Layout callbacks fire repeatedly, so the bitmap and the fit are only recomputed
                // when the size actually changes, which also resets any zoom or pan.
                if (vWidth == w && vHeight == h) {
                    return@addOnGlobalLayoutListener
                }
                vWidth = w
                vHeight = h

                resultBitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888)
                resultCanvas = Canvas(resultBitmap!!)

                initScaleAndPosition()
                setOnTouchListener { _, event ->
                    handleTouchEvent(event)
                    true
                }
            }
        }
        postInvalidateDelayed(100)
    }

    private fun updateResultBitmap() {
        val bitmap = srcBitmap!!
        val srcRect =
            Rect(0, 0, bitmap.width, bitmap.height)
        val destRect = Rect(
            destX.toInt(), destY.toInt(),
            (destX + bitmap.width * scale).toInt(), (destY + bitmap.height * scale).toInt()
        )
        val canvas: Canvas = resultCanvas ?: return
        // CLEAR wipes the previous frame to transparent, so areas outside the image read back as
        // colour 0 from getPixel.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(bitmap, srcRect, destRect, paint)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        updateResultBitmap()
        val bitmap = resultBitmap!!
        // Copied 1:1 because resultBitmap already has the view's size.
        canvas.drawBitmap(
            bitmap, Rect(0, 0, bitmap.width, bitmap.height),
            Rect(0, 0, bitmap.width, bitmap.height), paint
        )

        run {
            // Two outlined squares, 20 px red inside 24 px black, mark the last touch point.
            paint.color = Color.RED
            val size = 10f
            canvas.drawRect(
                Rect(
                    (eventX - size).toInt(), (eventY - size).toInt(),
                    (eventX + size).toInt(), (eventY + size).toInt()
                ), paint
            )
        }
        run {
            paint.color = Color.BLACK
            val size = 12f
            canvas.drawRect(
                Rect(
                    (eventX - size).toInt(), (eventY - size).toInt(),
                    (eventX + size).toInt(), (eventY + size).toInt()
                ), paint
            )
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        detector.scaleFactor
        // Pans by how far the touch point moved since the last scale event, so moving two fingers
        // together drags the image.
        destX += eventX - prevX
        destY += eventY - prevY
        val bitmap = srcBitmap!!
        // keep the image centred while scaling, using the scale before this step
        destX += bitmap.width * scale * (1 - detector.scaleFactor) * 0.5f
        destY += bitmap.height * scale * (1 - detector.scaleFactor) * 0.5f
        scale *= detector.scaleFactor
        prevX = eventX
        prevY = eventY
        invalidate()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Resetting the reference here keeps the first onScale from applying the jump since the
        // previous gesture.
        prevX = eventX
        prevY = eventY
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {}

    fun setListener(l: BiConsumer<Int?, Int?>) {
        listener = l
    }
}
