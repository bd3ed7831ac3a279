/*
 * RecyclerView holder that renders an OverlayAttribute's layout into a bitmap on the IO
 * dispatcher, rounds its corners, draws a border, then shows it in a ViewSwitcher on the main
 * thread. The attribute is stored as an itemView tag at the end of bind. The main-thread step
 * shows the bitmap only if that tag still holds the same attribute, so a recycled holder drops
 * stale renders. Clicks go to animDelegate, and animate plays a horizontal shake.
 */
package com.samsung.android.themedesigner

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import app.ui.AnimatorEndListener
import com.samsung.android.themedesigner.config.OverlayAttribute
import com.samsung.android.themedesigner.theme.ThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.ThemeUtils as AppUtils
import app.ui.ImageUtils

/**
 * previewWidth and previewHeight set the bitmap size for every later bind.
 */
open class PreviewViewHolder(itemView: View, val animDelegate: PreviewListAdapter.EventDelegate, var previewWidth: Int, var previewHeight: Int) : RecyclerView.ViewHolder(itemView), Animatable {
    var preview: Bitmap? = null
    /**
     * Render of the most recent bind; a new bind cancels it before starting another.
     */
    private var renderJob: Job? = null

    // Short horizontal shake of the item
    override fun animate(show: Boolean) {
        itemView.visibility = View.VISIBLE
        // Moves between -8 and +8 px horizontally; CycleInterpolator(7f) repeats seven times over
        // 500 ms, about 71 ms per swing.
        val anim: Animation = TranslateAnimation(-8f, 8f, 0f, 0f)
        anim.duration = 500
        anim.interpolator = CycleInterpolator(7f)
        anim.setAnimationListener(AnimatorEndListener())
        itemView.startAnimation(anim)
    }

    fun bind(attribute: OverlayAttribute) {
        // Render the preview in the background, then show it on the main thread
        val task : () -> Unit = {
            try {
                val bitmap = ImageUtils.inflateToBitmap(itemView.context, attribute.layoutId, previewWidth, previewHeight)
                // The same 15 dp radius is used for the corner clip and the border, so the border
                // follows the rounded edge.
                val rounded = ImageUtils.roundCorners(bitmap, AppUtils.dpToPx(15f))
                ImageUtils.drawBorder(rounded, ThemeManager.getInstance().colors.getColor(7), AppUtils.dpToPx(15f), AppUtils.dpToPx(1f))
                CoroutineScope(Dispatchers.Main).launch {
                    // This block runs on the main thread, as bind does, so it cannot start before
                    // bind has set the tag; a holder rebound meanwhile fails the identity check
                    // and discards this bitmap.
                    if (itemView.getTag(R.id.preview_attribute) === attribute) {
                        preview = rounded
                        showNext(preview)
                    }
                }
            } catch (e: Exception) {
                // When a render fails it is logged and the switcher keeps showing its current
                // view.
                ThemeUtils.logError(e)
            }
        }
        // The task has no suspension points, so cancelling may not stop a render already running;
        // the tag check above still drops its result.
        renderJob?.cancel()
        renderJob = CoroutineScope(Dispatchers.IO).launch { task() }

        itemView.setOnClickListener {
            animDelegate.handleBodyClick(this)
        }
        itemView.setTag(R.id.preview_attribute, attribute)
    }

    /**
     * Puts the bitmap into the switcher's hidden child and then flips to it, so the old image
     * stays on screen until the new one is ready.
     */
    fun showNext(next: Bitmap?) {
        val switcher = itemView.findViewById<ViewSwitcher>(R.id.switcher)
        (switcher.nextView as ImageView).setImageBitmap(next)
        itemView.findViewById<ViewSwitcher>(R.id.switcher).showNext()
    }
}
