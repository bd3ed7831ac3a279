/*
 * Keeps a skew angle in degrees that redraws the view whenever it changes. onDraw wraps the normal
 * text drawing in a save, skew and restore, so only this view's drawing is sheared. A static
 * Property exposes the angle to animators.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Property
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.tan

/** A TextView drawn skewed horizontally by [skewX] degrees; [SKEW_X] animates it. */
class MySkewTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var skewX = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // tan turns the angle into a horizontal shift per pixel of height. The minus sign makes a
        // positive angle lean the top to the right: at 15 degrees, each row moves about 0.27 px
        // further left per pixel down.
        canvas.skew(-tan(Math.toRadians(skewX.toDouble())).toFloat(), 0f)
        super.onDraw(canvas)
        canvas.restore()
    }

    companion object {
        @JvmField
        val SKEW_X: Property<View, Float> = object : Property<View, Float>(Float::class.java, "skewX") {
            // Both accessors cast the view, so the property works only on MySkewTextView; any
            // other view throws ClassCastException.
            override fun get(view: View) = (view as MySkewTextView).skewX
            override fun set(view: View, value: Float) {
                (view as MySkewTextView).skewX = value
            }
        }
    }
}
