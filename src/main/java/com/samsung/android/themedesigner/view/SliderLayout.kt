/*
 * Custom layout holding a title, a seek bar and a percentage label, tied to integer theme keys in
 * TemplateManager. Each constructor inflates slider_layout, and the public initialize then sets
 * the title and wires the bar. Dragging only updates the label. Releasing the bar stores the value
 * for every key and notifies the fragment. Because fragment and uid are lateinit, the public
 * initialize must be called before the bar is released or updateSelected runs.
 */
package com.samsung.android.themedesigner.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.SeslSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.themedesigner.BaseCustomFragment
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.theme.TemplateManager

class SliderLayout : ConstraintLayout {
  private lateinit var fragment: BaseCustomFragment
  private lateinit var uid: Array<String>

  constructor(context: Context) : super(context) {
    initialize(null, 0)
  }

  private fun initialize(attrs: AttributeSet?, defStyle: Int) {
    inflate(context, R.layout.slider_layout, this)
  }

  fun initialize(fragment: BaseCustomFragment, titleId: Int, uids: Array<String>) {
    this.fragment = fragment
    this.uid = uids
    findViewById<TextView>(R.id.title).setText(titleId)
    // The bar spans 0 to 100, and 100 is the default whenever no override exists.
    findViewById<SeslSeekBar>(R.id.seek_bar).max = 100
    findViewById<SeslSeekBar>(R.id.seek_bar).progress = 100
    findViewById<SeslSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeslSeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        // During a drag only the label text follows the thumb; nothing is written to the theme
        // until release.
        findViewById<TextView>(R.id.value_text).text = "$progress%"
      }

      override fun onStartTrackingTouch(seekBar: SeslSeekBar) {
      }

      // The theme is written once per gesture, on release, rather than on every progress step.
      override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        val progress = seekBar.progress
        sliderUpdated(seekBar.progress)
      }
    })
    updateSelected()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initialize(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    initialize(attrs, defStyle)
  }

  private fun sliderUpdated(progress: Int) {
    findViewById<TextView>(R.id.value_text).text = "$progress%"
    uid.forEach {
      // Values are stored shifted up by one, so bar 0 to 100 maps to 1 to 101 (bar 50 is stored as
      // 51). updateSelected subtracts the one again.
      TemplateManager.getInstance().setInteger(it, progress + 1, true)
    }
    uid.forEach {
      TemplateManager.getInstance().setInteger(it, progress + 1, false)
    }
    fragment.themeUpdated()
  }

  fun setTextColor(color: Int) {
    findViewById<TextView>(R.id.value_text).setTextColor(color)
    findViewById<TextView>(R.id.title).setTextColor(color)
  }

  /**
   * Only the first key is checked, and only under the current isLightMode flag. A stored 51 shows
   * as 50, and a key with no override shows 100.
   */
  fun updateSelected() {
    val overrides = if (TemplateManager.getInstance().isOverrided(
            uid[0],
            TemplateManager.getInstance().isLightMode
          )
    ) {
      TemplateManager.getInstance().getInteger(uid[0]) - 1
    } else {
      100
    }
    findViewById<SeslSeekBar>(R.id.seek_bar).progress = overrides
  }

}
