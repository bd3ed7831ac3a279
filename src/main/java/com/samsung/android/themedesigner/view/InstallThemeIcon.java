/*
 * An install icon that stacks an image and an arrow and keeps the arrow sliding down into place on
 * an idle loop. onFinishInflate finds both views and starts the loop: it posts defaultAnimCallback
 * after 3000 ms, whose 1000 ms slide schedules the next run when it ends. animateImage plays a
 * shorter slide from the full view height and restarts the idle timer. A tint set through
 * setImageTintList is applied to both images.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.themedesigner.R;

import app.ui.AnimatorEndListener;

public class InstallThemeIcon extends FrameLayout {
    private ImageView image;
    private ImageView arrow;
    private ColorStateList tintList;
    Runnable defaultAnimCallback = new Runnable() {
        @Override
        public void run() {
            // Starts one arrow height above its place and slides down to rest.
            Animation animation = new TranslateAnimation(0, 0, -arrow.getHeight(), 0);
            animation.setDuration(1000);
            animation.setAnimationListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd() {
                    startDefaultAnimation();
                }
            });
            arrow.startAnimation(animation);
        }
    };

    /**
     * Length in milliseconds of the slide played by animateImage.
     */
    long duration = 500;

    public InstallThemeIcon(Context context) {
        super(context);
        init(null, 0);
        // Created from code, so no inflater calls onFinishInflate to look up the image views.
        onFinishInflate();
    }

    public InstallThemeIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet, 0);
    }

    public InstallThemeIcon(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(attributeSet, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        View.inflate(getContext(), R.layout.install_theme_icon_layout, this);
    }

    private void startDefaultAnimation() {
        // Waits 3000 ms on the arrow's message queue before the next idle slide.
        arrow.postDelayed(defaultAnimCallback, 3000);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.image = findViewById(R.id.imageView0);
        this.arrow = findViewById(R.id.imageView1);
        startDefaultAnimation();
    }

    private void updateTint() {
        // A null tint leaves the images as they are.
        if (tintList == null) return;
        image.setImageTintList(tintList);
        arrow.setImageTintList(tintList);
    }

    public boolean animateImage() {
        // Before layout the height is 0, giving a zero-distance slide, so nothing is played and
        // false is returned.
        if (getHeight() == 0) return false;
        Animation animation = new TranslateAnimation(0, 0, -getHeight(), 0);
        animation.setDuration(this.duration);

        arrow.startAnimation(animation);
        // Clears the pending idle run before posting a new one, so the next idle slide comes 3000
        // ms after this one.
        arrow.removeCallbacks(defaultAnimCallback);
        startDefaultAnimation();
        return true;
    }

    public void setImageTintList(ColorStateList list) {
        this.tintList = list;
        updateTint();
    }
}
