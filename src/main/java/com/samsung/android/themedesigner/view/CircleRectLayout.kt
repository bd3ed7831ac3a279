/*
 * Compound view that shows a picked image masked to the shape of the circle_rb_rect drawable, next
 * to a clear icon. setSrc loads the image from a uri, builds a 40dp masked thumbnail and reveals
 * the clear icon. clear hides the icon and restores the select-image placeholder. The owner sets
 * the listeners for both controls.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.samsung.android.themedesigner.R

import app.ui.ThemeUtils
import app.ui.ImageUtils

class CircleRectLayout : LinearLayout {

    /**
     * Set in initialize during construction, so it is ready before any getImageIcon call; it
     * serves as the mask shape.
     */
    lateinit var emptyDrawable: Drawable

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs, 0)
    }

    constructor(context: Context) : super(context) {
        initialize(null, 0)
    }

    private fun initialize(attrs: AttributeSet?, defStyle: Int) {
        View.inflate(getContext(), R.layout.circle_rect_layout, this)
        // The non-null assertion throws if the drawable resource cannot be loaded.
        emptyDrawable = ResourcesCompat.getDrawable(resources, R.drawable.circle_rb_rect, null)!!
    }

    /**
     * Undoes setSrc: hides the clear icon and replaces the bitmap with the placeholder resource.
     */
    fun clear() {
        findViewById<View>(R.id.clear_icon).visibility = View.GONE
        (findViewById<View>(R.id.selected) as ImageView).setImageResource(R.drawable.icon_select_image)
    }

    // Masks the scaled image with the shape of the empty drawable
    fun getImageIcon(uri: Uri?): Bitmap {
        val source = ImageUtils.loadBitmapFromUri(uri)
        val imageBitmap = Bitmap.createScaledBitmap(source, ThemeUtils.dpToPx(40f), ThemeUtils.dpToPx(40f), true)
        val output = Bitmap.createBitmap(imageBitmap.width, imageBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, imageBitmap.width, imageBitmap.height)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        // Stretches the drawable over the full square, so its opaque area becomes the mask.
        emptyDrawable.setBounds(rect)
        emptyDrawable.draw(canvas)
        // With SRC_IN, image pixels are kept only where the drawable painted, so everything
        // outside its shape stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(imageBitmap, rect, rect, paint)
        return output
    }

    fun setClearButtonListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.clear_icon).setOnClickListener(listener)
    }

    fun setSelectButtonListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.selected).setOnClickListener(listener)
    }

    /**
     * The clear icon is shown first, then the image is loaded and masked on the calling thread.
     */
    fun setSrc(uri: Uri?) {
        findViewById<View>(R.id.clear_icon).visibility = View.VISIBLE
        (findViewById<View>(R.id.selected) as ImageView).setImageBitmap(getImageIcon(uri))
    }
}
