/*
 * Shows new text by growing it from 80% to full size.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that shows a new text with a short scale-in. */
class MyScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Each call resets the scale to 0.8, so a call during a running animation restarts the 200 ms
     * growth from 0.8.
     */
    fun animateText(text: String?) {
        this.text = text
        scaleX = 0.8f
        scaleY = 0.8f
        animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }
}
