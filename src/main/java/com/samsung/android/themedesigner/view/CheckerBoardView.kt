/*
 * Fills the whole view with a repeating checkerboard pattern. The pattern bitmap is decoded and
 * scaled once at construction and kept as a shader on the paint, so each draw is a single
 * rectangle fill.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.samsung.android.themedesigner.R
import app.ui.ImageUtils

class CheckerBoardView : View {

    private var paint = Paint()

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
        val id = R.drawable.chessboard
        // Decodes through ImageUtils.context rather than the view's own context, so that context
        // must be ready before this view is built.
        val image = BitmapFactory.decodeStream(ImageUtils.context.resources.openRawResource(id))
        // Doubles each side with filtering off, so a 16 px tile becomes 32 px and its square edges
        // stay hard rather than blurred.
        val bitmap = Bitmap.createScaledBitmap(
            image,
            image.width * 2,
            image.height * 2,
            false
        )
        paint.shader =
            BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            0F,
            0F,
            this.width.toFloat(),
            this.height.toFloat(),
            paint
        )
    }
}
