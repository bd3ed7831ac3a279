/*
 * A custom view whose appearance comes from a property string set in its XML attributes. The
 * constructors call init, which parses that attribute into a ThemeViewProperty. Later,
 * themeUpdated saves the view's original state through ViewPropHandler and passes each property
 * entry to handleProp. For a "tint" entry, handleProp replaces the background with a rounded
 * vertical gradient in the template colour. Every entry, tint or not, then goes to
 * ViewPropHandler.handle.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.TemplateManager
import app.ui.ThemeUtils

class ThemeSeekBarView : View, ThemeViewInterface {

    private var property: ThemeViewProperty? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    private fun handleProp(prop: Array<String>) {
        // prop[0] is the property name; for "tint", prop[1] is the colour key looked up in
        // TemplateManager, and a null result leaves the background unchanged.
        when (prop[0]) {
            "tint" -> {
                val tColor: Int? = TemplateManager.getInstance().getColor(prop[1])
                tColor?.let {
                    // The gradient runs from the colour fully opaque at the top to alpha 0x66 (102
                    // of 255, about 40%) at the bottom.
                    val colors = intArrayOf(
                        ColorUtils.setAlphaComponent(it, 0xff),
                        ColorUtils.setAlphaComponent(it, 0x66)
                    )
                    val grad = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                    val appContext = ThemeUtils.appContext
                    // The 21dp radius uses the system display metrics, and toInt truncates to
                    // whole pixels; at density 2.625, for example, 55.125 becomes 55f.
                    grad.cornerRadius =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            21.0f,
                            Resources.getSystem().displayMetrics
                        ).toInt().toFloat()
                    background = grad
                }
            }
        }
        ViewPropHandler.handle(this, prop)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ThemeSeekBarView, defStyle, 0
        )
        val propStr = a.getString(R.styleable.ThemeSeekBarView_properties)
        propStr?.let {
            property = ThemeViewProperty(it)
        }

        // The TypedArray has to be recycled after its last read; propStr is already copied out by
        // this point.
        a.recycle()
    }

    override fun themeUpdated() {
        /* In case the properties were not initialized in code */
        if (property == null)
            return

        // This runs before any entry is applied, so the saved state is the view as it was before
        // this update's changes.
        ViewPropHandler.saveOriginal(this);

        for (prop in property!!.prop) {
            handleProp(prop)
        }
    }
}
