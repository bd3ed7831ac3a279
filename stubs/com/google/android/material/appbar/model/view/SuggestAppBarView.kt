/*
 * Lays out a title, a close button and a rebuilt button row vertically; every click passes the
 * current model, which must be set first or the click throws.
 */
package com.google.android.material.appbar.model.view

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonListModel
import com.google.android.material.appbar.model.SuggestAppBarModel

/**
 * Stand-in for the suggestion app bar view of the device maker's material library (sesl-material):
 * a title, a close button and a row of buttons. Only what the app calls.
 */
open class SuggestAppBarView(context: Context) : LinearLayout(context) {
    var model: SuggestAppBarModel<*>? = null
    private val titleView = TextView(context).also { addView(it) }
    private val closeView = Button(context).also { it.text = "x"; addView(it) }
    private val buttonRow = LinearLayout(context).also { addView(it) }

    init {
        orientation = VERTICAL
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setCloseClickListener(listener: AppBarModel.OnClickListener?) {
        closeView.setOnClickListener(listener?.let { l -> OnClickListener { l.onClick(it, model!!) } })
    }

    fun setButtonModules(buttonListModel: ButtonListModel) {
        buttonRow.removeAllViews()
        buttonListModel.buttons.forEach { button ->
            buttonRow.addView(Button(context).apply {
                text = button.text
                contentDescription = button.contentDescription
                button.clickListener?.let { l -> setOnClickListener { l.onClick(it, model!!) } }
            })
        }
    }

    open fun updateResource(context: Context) {}
}

open class SuggestAppBarItemView(context: Context) : SuggestAppBarView(context)

open class SuggestAppBarItemWhiteCaseView(context: Context) : SuggestAppBarItemView(context)
