/*
 * Lets end-of-animation code be written once and attached to either an Animator or a view
 * Animation, because both typed end callbacks funnel into the same no-argument hook.
 */
package app.ui

import android.animation.Animator
import android.view.animation.Animation

/**
 * One listener for both animation kinds (Animator and view Animation): subclasses override
 * onAnimationEnd() only; the other events do nothing.
 */
open class AnimatorEndListener : Animator.AnimatorListener, Animation.AnimationListener {
    open fun onAnimationEnd() {}

    /**
     * Both end callbacks delegate to the same hook, so one subclass instance can serve as the
     * listener for either kind.
     */
    override fun onAnimationEnd(animation: Animator) = onAnimationEnd()
    override fun onAnimationEnd(animation: Animation) = onAnimationEnd()
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
