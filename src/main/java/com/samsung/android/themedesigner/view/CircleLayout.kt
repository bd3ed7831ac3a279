/*
 * Compound view that inflates a circle item layout into itself and exposes setters for its
 * selected image and its clear icon. An optional indicatorPosition attribute chooses which of
 * three indicator views is shown.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.samsung.android.themedesigner.R

class CircleLayout : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(attrs, defStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs, 0)
    }

    constructor(context: Context) : super(context) {
        initialize(null, 0)
    }

    /**
     * All three constructors end here, so the layout is inflated before any setter can look up its
     * child views.
     */
    private fun initialize(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.circle_customized_item_layout, this)
        val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CircleLayout, 0, 0)

        // Without the attribute the indicators keep their visibility from the inflated layout;
        // with it, a value from 1 to 3 shows only that indicator and any other value hides all
        // three, e.g. 2 shows only indicator2.
        if (typedArray.hasValue(R.styleable.CircleLayout_indicatorPosition)) {
            val pos = typedArray.getInt(R.styleable.CircleLayout_indicatorPosition, 0)
            findViewById<View>(R.id.indicator1).visibility = if (pos == 1) View.VISIBLE else View.GONE
            findViewById<View>(R.id.indicator2).visibility = if (pos == 2) View.VISIBLE else View.GONE
            findViewById<View>(R.id.indicator3).visibility = if (pos == 3) View.VISIBLE else View.GONE
        }
        // Releases the styled attributes once they have been read.
        typedArray.close()
    }

    /**
     * Sets the background, so an image given through setSrc is drawn on top of it.
     */
    fun setBg(drawable: Drawable) {
        (findViewById<View>(R.id.selected) as ImageView).background = drawable
    }

    fun setClearButtonListener(listener: OnClickListener) {
        findViewById<View>(R.id.clear_icon).setOnClickListener(listener)
    }

    fun setSelectButtonListener(listener: OnClickListener) {
        (findViewById<View>(R.id.selected) as ImageView).setOnClickListener(listener)
    }

    fun setSrc(bitmap: Bitmap?) {
        (findViewById<View>(R.id.selected) as ImageView).setImageBitmap(bitmap)
    }
}
