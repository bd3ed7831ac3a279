/*
 * Shows an icon preview over a faint checkerboard with a dashed crosshair, and lets the user drag
 * with one finger to move the icon and pinch with two to resize it. onTouchEvent splits touches:
 * two-pointer events go to the scale detector and the rest go to onMove, and both write into the
 * shared IconEditInfo before redrawing. setInfo must be called before the first draw, because
 * onDraw reads the preview through non-null assertions. setUpdateListener must be called before
 * the first touch, because every event runs the listener.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.iconpack.BaseIconInfo
import com.samsung.android.themedesigner.iconpack.IconEditInfo
import app.ui.ImageUtils

class IconEditView : View, ScaleGestureDetector.OnScaleGestureListener {

    private lateinit var paint: Paint
    lateinit var mScaleDetector: ScaleGestureDetector

    private var iconInfo: BaseIconInfo? = null

    var iconEditInfo: IconEditInfo = IconEditInfo()

    lateinit var listener: Runnable

    val linePaint = Paint()
    val linePath = Path()

    val srcRect = Rect(0, 0, 384, 384)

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

    private fun initialize(attrs: AttributeSet?, defStyleAttr: Int) {
        mScaleDetector = ScaleGestureDetector(context, this)
        val id = R.drawable.chessboard

        val image = BitmapFactory.decodeStream(ImageUtils.context.resources.openRawResource(id))
        val bitmap =
            Bitmap.createScaledBitmap(
                image,
                image.width * 2,
                image.height * 2,
                false
            )
        paint = Paint()
        // Alpha 75 of 255 draws the checkerboard at about 29% opacity.
        paint.alpha = 75
        paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2F
        linePaint.color = Color.LTGRAY
        // Dashes are 20 px drawn and 10 px gap, repeating from the start of the path.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(20f, 10f, 20f, 10f), 0f)
    }

    /**
     * Last touch position in view pixels, so each move reports only the delta since the previous
     * event.
     */
    private var sX: Float = -1F
    private var sY: Float = -1F
    private var startTracking = false
    private fun onMove(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            startTracking = true
            sX = ev.x
            sY = ev.y
        } else if (ev.actionMasked == MotionEvent.ACTION_MOVE) {
            // Moves are ignored until a fresh ACTION_DOWN, which also covers a pinch that cleared
            // tracking while one finger stays down.
            if (!startTracking) {
                return
            }

            val diffX = ev.x - sX
            val diffY = ev.y - sY
            sX = ev.x
            sY = ev.y

            // convert the view's movement into icon coordinates
            val ratio = 384F / this.width
            // With a 768 px wide view the ratio is 0.5, so a 100 px drag moves the icon 50 units;
            // the vertical delta uses the same width-based ratio.
            iconEditInfo.updatePos(diffX * ratio, diffY * ratio)
            this.invalidate()
        } else if (ev.actionMasked == MotionEvent.ACTION_UP) {
            startTracking = false
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            0F,
            0F,
            this.width.toFloat(),
            this.height.toFloat(),
            paint
        )

        var bitmap = iconInfo!!.preview()!!

        val rect = Rect(0, 0, this.width, this.height)

        val paint = Paint()
        paint.isFilterBitmap = true

        // Only the top-left 384 by 384 region of the preview is shown, stretched to fill the whole
        // view, with bitmap filtering on for the stretch.
        canvas.drawBitmap(bitmap, srcRect, rect, paint)

        linePath.moveTo((this.width / 2).toFloat(), 0F)
        linePath.lineTo((this.width / 2).toFloat(), this.height.toFloat())
        canvas.drawPath(linePath, this.linePaint)

        linePath.moveTo(0F, (this.height / 2).toFloat())
        linePath.lineTo(this.width.toFloat(), (this.height / 2).toFloat())
        canvas.drawPath(linePath, this.linePaint)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // scaleFactor is the change since the previous scale event, so IconEditInfo receives
        // incremental factors, for example 1.05 for a slight spread.
        iconEditInfo.updateScale(detector.scaleFactor)
        this.invalidate()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 2) {
            mScaleDetector.onTouchEvent(event)
            // Clearing tracking stops the first one-finger move after a pinch from being measured
            // against a stale start point.
            startTracking = false
        } else {
            onMove(event)
        }
        listener.run()
        return true
    }

    fun setInfo(info: BaseIconInfo) {
        iconInfo = info
        iconEditInfo = info.iconEditInfo
        this.invalidate()
    }

    fun setUpdateListener(listener: Runnable) {
        this.listener = listener
    }
}
