/*
 * Binds a clear icon and a colour circle inside rootView to a nullable colour and reports every
 * change to the consumer. Tapping the circle opens one ColorPickerDialogFragment, which is created
 * once and reused, and the picked colour is sent through the recent-colours list and then to the
 * consumer. Tapping the clear icon resets the colour to null. Each assignment to color redraws
 * both views through updateUI.
 */
package com.samsung.android.themedesigner.view

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.samsung.android.themedesigner.ColorPickerDialogFragment
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ImageUtils
import java.util.function.Consumer

class IconColor {
    private var bitmap: Bitmap? = null
    var fragmentManager: FragmentManager
    var rootView: ViewGroup
    private var colorPickerDialog: ColorPickerDialogFragment

    val clear_icon: View
    val color_circle: View

    var useAlpha: Boolean

    var consumer: Consumer<Int?>

    /**
     * Assigning null hides the clear icon and shows the plain stroked oval.
     */
    var color: Int? = null
        set(value) {
            field = value
            updateUI()
        }

    constructor(fragmentManager: FragmentManager, rootView: ViewGroup, useAlpha: Boolean, consumer: Consumer<Int?>) {
        this.colorPickerDialog = ColorPickerDialogFragment.newInstance()
        this.fragmentManager = fragmentManager
        this.rootView = rootView
        this.useAlpha = useAlpha
        this.consumer = consumer

        clear_icon = rootView.findViewById(R.id.clear_icon)
        color_circle = rootView.findViewById(R.id.color_circle)
        clear_icon.setOnClickListener { onClearClicked(it) }
        color_circle.setOnClickListener { onColorCircleClicked(it) }
    }

    constructor(fragmentManager: FragmentManager, rootView: ViewGroup, consumer: Consumer<Int?>) : this(
        fragmentManager, rootView, false, consumer)

    /**
     * useAlpha is always false here, and the bitmap is stored only after the main constructor has
     * wired the listeners.
     */
    constructor(fragmentManager: FragmentManager, rootView: ViewGroup, bitmap: Bitmap?, consumer: Consumer<Int?>) : this(
        fragmentManager, rootView, false, consumer) {
        this.bitmap = bitmap
    }

    private fun onClearClicked(view: View) {
        color = null
        consumer.accept(color)
    }

    private fun onColorCircleClicked(view: View) {
        showColorPicker(color, Consumer(::onColorPicked))
    }

    /**
     * The consumer is called before the field changes, so during the callback color still holds
     * the previous value.
     */
    private fun onColorPicked(it: Int) {
        consumer.accept(it)
        color = it
    }

    /**
     * The colour is added to the recents before it is forwarded, so the next opening of the picker
     * already lists it.
     */
    private fun notifyRecentColorSelected(consumer: Consumer<Int>, integer: Int) {
        ColorPickerDialogFragment.addRecent(integer)
        consumer.accept(integer)
    }

    private fun showColorPicker(color: Int?, consumer: Consumer<Int>) {
        if (!ThemeUtils.isClickAllowed())
            return
        colorPickerDialog.useAlpha(useAlpha)
        // With no colour set, the picker starts from white and preselects red.
        colorPickerDialog.setCurrentColor(color ?: Color.WHITE)
        colorPickerDialog.setBitmap(bitmap)
        colorPickerDialog.setRecentColors(ColorPickerDialogFragment.getRecents())

        if (color == null)
            colorPickerDialog.setSelectedColor(Color.RED)

        colorPickerDialog.show(fragmentManager, "IconDialog")
        // The listener is attached after show, and it wraps the caller's consumer so that every
        // pick is recorded as recent.
        colorPickerDialog.setListener(Consumer { notifyRecentColorSelected(consumer, it) })
    }

    fun updateUI() {
        clear_icon.visibility = if (color != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val d = (if (color != null) {
            // The !! is needed because color is a mutable property with a custom setter, so Kotlin
            // cannot smart-cast it.
            ImageUtils.createCircleDrawable(color!!, color!!)
        } else {
            ResourcesCompat.getDrawable(rootView.resources, R.drawable.oval_stroke_only, null)
        })
        color_circle.background = d
    }
}
