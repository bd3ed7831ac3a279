/*
 * Ties a CircleLayout to one or more theme color keys in TemplateManager. The select button opens
 * the fragment's color picker for the first key and writes the picked color to every key. The
 * clear button removes every key's override. Both paths then notify the fragment and redraw the
 * circle from the first key. initialize must run first, because it sets the lateinit view and
 * drawable that updateSelected uses.
 */
package com.samsung.android.themedesigner.view

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.TemplateManager

class OnWallpaperCircle(uids: Array<String>) : AbstractCircle(uids) {

  lateinit var circleView: CircleLayout
  lateinit var emptyDrawable: Drawable

  fun initialize(fragment: BaseCustomFragment, view: CircleLayout) {
    circleView = view
    // The non-null assertion throws at setup if the drawable resource cannot be loaded.
    emptyDrawable = ResourcesCompat.getDrawable(fragment.resources, R.drawable.oval_stroke_only, null)!!
    circleView.setSelectButtonListener {
      fragment.showColorPicker(uid[0], false) { colorSelected(fragment, it) }
    }
    circleView.setClearButtonListener { clearSelected(fragment) }
    updateSelected()
  }

  /**
   * Shows the first key's color, with the clear icon visible, only while isOverrided is true.
   * Otherwise it hides the icon and falls back to the stroke-only oval.
   */
  fun updateSelected() {
    if (isOverrided) {
      circleView.findViewById<View>(R.id.clear_icon).visibility = View.VISIBLE
      val color = TemplateManager.getInstance().getColor(uid[0])
      circleView.setBg(getCircle(color))
    } else {
      circleView.findViewById<View>(R.id.clear_icon).visibility = View.GONE
      circleView.setBg(emptyDrawable)
    }
  }

  private fun clearSelected(fragment: BaseCustomFragment) {
    // Every key is cleared under both values of the boolean argument, true first and then false,
    // before the fragment is told the theme changed.
    uid.forEach {
      TemplateManager.getInstance().clearOverride(it, true)
    }
    uid.forEach {
      TemplateManager.getInstance().clearOverride(it, false)
    }
    fragment.themeUpdated()
    updateSelected()
  }

  private fun colorSelected(fragment: BaseCustomFragment, color: Int) {
    uid.forEach {
      TemplateManager.getInstance().setColor(it, color, true)
    }
    // As in clearSelected, the color goes to every key under both boolean values, so all keys end
    // up sharing one color.
    uid.forEach {
      TemplateManager.getInstance().setColor(it, color, false)
    }
    fragment.themeUpdated()
    updateSelected()
  }
}
