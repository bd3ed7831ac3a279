/*
 * Holds small standalone helpers: an image pick intent, string joining, a once-only confirm gate
 * built on OnceFlag, an ease-in-out interpolator and a Glide bitmap target.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Image pick intents that need no context. */
object IntentFactory {
    const val DEFAULT = "image/*"

    @JvmStatic
    fun createPickIntent(type: String): Intent = Intent(Intent.ACTION_GET_CONTENT).setType(type)
}

object StringUtils {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}

/** Lets a dialog act on the first button press only. */
class ConfirmCheck {
    private val once = OnceFlag()

    fun check(): Boolean = once.tryAcquire()
}

/** Slow start and end, as the rotating test light uses. */
class SmoothInterpolator : AccelerateDecelerateInterpolator()

/** A Glide target that hands the loaded bitmap to [onReady]. */
class BitmapCallback(private val onReady: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onReady(resource)

    /**
     * This target keeps no reference to the bitmap, so clearing it needs no cleanup here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
