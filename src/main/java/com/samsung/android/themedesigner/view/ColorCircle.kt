/*
 * Binds a CircleLayout to a group of color resource ids. initialize must run before anything else:
 * it stores the view, loads an outline-only drawable for the unset state, wires select to the
 * fragment's color picker and clear to removing the override, then draws the current state.
 * Picking or clearing writes every id in uid for the current mode, tells the fragment the theme
 * changed, and redraws. The swatch reflects only the first id.
 */
package com.samsung.android.themedesigner.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.TemplateManager

import app.ui.AnalyticsLogger

open class ColorCircle : AbstractCircle {
    lateinit var circleView: CircleLayout
    lateinit var emptyDrawable: Drawable

    /**
     * Delegates with useAlpha set to false.
     */
    constructor(uids: Array<String>) : this(uids, false)

    constructor(uids: Array<String>, useAlpha: Boolean) : super(uids) {
        this.useAlpha = useAlpha
    }

    /**
     * Each id's override is removed only for the current light or dark mode; the other mode keeps
     * its value.
     */
    open fun clearSelected(fragment: BaseCustomFragment) {
        val lightMode = TemplateManager.getInstance().isLightMode
        for (setUid in uid) {
            TemplateManager.getInstance().clearOverride(setUid, lightMode)
        }
        fragment.themeUpdated()
        updateSelected()
    }

    open fun colorSelected(fragment: BaseCustomFragment, color: Int) {
        AnalyticsLogger.sendCallerLogWithDimensions(mapOf("screen" to fragment.javaClass.simpleName))
        val lightMode = TemplateManager.getInstance().isLightMode
        for (setUid in uid) {
            TemplateManager.getInstance().setColor(setUid, color, lightMode)
        }
        fragment.themeUpdated()
        updateSelected()
    }

    fun initialize(fragment: BaseCustomFragment, view: CircleLayout) {
        circleView = view
        emptyDrawable = ResourcesCompat.getDrawable(fragment.resources, R.drawable.oval_stroke_only, null)!!

        view.setSelectButtonListener {
            // The picker opens on the first id and hands the chosen color to colorSelected, which
            // subclasses may override.
            fragment.showColorPicker(uid[0], useAlpha, colorPickerBitmap) { colorSelected(fragment, it) }
        }
        view.setClearButtonListener { clearSelected(fragment) }

        updateSelected()
    }

    /**
     * Read at each click, so setting it after initialize still takes effect.
     */
    var colorPickerBitmap: Bitmap? = null
    /**
     * This initializer runs before the secondary constructor's body, so the value passed to the
     * constructor is the one kept.
     */
    var useAlpha = false

    fun updateSelected() {
        // Depends on uid[0] only, unless a subclass overrides isOverrided.
        if (isOverrided) {
            circleView.findViewById<View>(R.id.clear_icon).visibility = View.VISIBLE
            val color = TemplateManager.getInstance().getColor(uid[0])
            circleView.setBg(getCircle(color.toInt()))
        } else {
            circleView.findViewById<View>(R.id.clear_icon).visibility = View.GONE
            circleView.setBg(emptyDrawable)
        }
    }
}
