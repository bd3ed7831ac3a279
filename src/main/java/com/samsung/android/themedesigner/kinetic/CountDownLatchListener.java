/*
 * Forwards to the wrapped listener once, after count end events have arrived. The count is shared
 * between Animation and Animator end callbacks. With count 2, the first end leaves 1 and does
 * nothing, and the second reaches 0 and forwards.
 */
package com.samsung.android.themedesigner.kinetic;

import android.animation.Animator;
import android.view.animation.Animation;

class CountDownLatchListener extends DefaultListener {
    int count = 0;
    private final DefaultListener listener;
    public CountDownLatchListener(DefaultListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        synchronized (this) {
            // The decrement and test share a lock on this, so two ends arriving together cannot
            // both miss 0 or both forward.
            count --;
            if(count == 0) {
                listener.onAnimationEnd(animation);
            }
        }
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        synchronized (this) {
            count --;
            if(count == 0) {
                listener.onAnimationEnd(animation);
            }
        }
    }
}
