/*
 * Provides the shared base for the content list adapters: a selection mode with one flag per
 * position, and an install animation for a list item. Subclasses supply loading, the apply dialog
 * and optionally deletion. Each successful call to changeSelectionMode replaces the selection
 * array with a fresh one sized to the current item count, then forces a full rebind. That rebind
 * reaches any registered data observers, such as the one the list fragment uses to sync its delete
 * button.
 */
package com.samsung.android.themedesigner

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView

abstract class ContentListBaseAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    val VIEWTYPE_NEW = 100
    val VIEWTYPE_NORMAL = 101
    val VIEWTYPE_DEFAULT = 102
    val VIEWTYPE_SAVED = 103

    var selectionMode: Boolean = false
    var isVisible: Boolean = false
    var selectedItem: Array<Boolean>? = null
    var loaded: Boolean = false

    init {
        // Stable ids must be declared before the adapter is attached to a RecyclerView, so this
        // runs at construction.
        this.setHasStableIds(true)
    }

    abstract fun loadContents()

    abstract fun showApplyDialog(packageName: String)

    /**
     * Returns false and keeps the current selection when the mode is unchanged. Otherwise it
     * clears every flag and marks pos, even when leaving selection mode. pos must be below
     * itemCount or the array write throws.
     */
    open fun changeSelectionMode(selectionMode : Boolean, pos : Int) : Boolean {
        if (this.selectionMode == selectionMode) {
            return false
        }
        val count = itemCount
        selectedItem = Array(count) { false }
        this.selectionMode = selectionMode
        selectedItem!![pos] = true
        // Rebinds every row and notifies observers through onChanged.
        notifyDataSetChanged()
        return true
    }

    /**
     * Same as the other overload, but leaves every flag false.
     */
    open fun changeSelectionMode(selectionMode: Boolean) : Boolean {
        if (this.selectionMode == selectionMode) {
            return false
        }
        val count = itemCount
        selectedItem = Array(count) { false }
        this.selectionMode = selectionMode
        notifyDataSetChanged()
        return true
    }

    open fun deleteSelectedItems() {

    }

    fun startInstalledAnimation(
        activity: Activity,
        itemView: View,
        animate: Boolean
    ) {
        if (animate) {
            // Show the apply tip only while this list is the visible page
            itemView.postDelayed(Runnable {
                if (isVisible) {
                    WindowUtils.AppUtils.showTip(activity, "show_tip_apply", itemView, activity.getString(R.string.apply_tip))
                }
            }, 1500L)
            // Rocks the item between -5 and +5 degrees about its centre.
            val animation: Animation = RotateAnimation(
                -5.0f, 5.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 500
            animation.repeatMode = Animation.REVERSE
            // With REVERSE, 10 repeats give 11 runs of 500 ms, about 5.5 s of wobble.
            animation.repeatCount = 10
            itemView.startAnimation(animation)
        } else {
            itemView.clearAnimation()
        }
    }
}
