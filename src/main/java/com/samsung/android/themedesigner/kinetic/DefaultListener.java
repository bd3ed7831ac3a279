package com.samsung.android.themedesigner.kinetic;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Listener for view animations and animators alike: every callback does nothing, and either end
 * calls onAnimationEnd().
 */
public class DefaultListener implements Animation.AnimationListener, Animator.AnimatorListener {
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
