/*
 * Shows a menu icon that swaps drawables with a vertical slide: the new image drops in from above
 * while the old one slides down and out. Two stacked ImageViews from animated_menu_icon_layout
 * hold the incoming and outgoing images. init reads the src and tint attributes and tints both
 * views. animateImage moves the current drawable to the outgoing view before showing the new one,
 * and the outgoing view is hidden again when its slide ends.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.themedesigner.R;

public class AnimatedMenuIcon extends FrameLayout {
    private ColorStateList tintList = null;
    private Drawable drawable = null;
    private Drawable previousDrawable = null;
    private ImageView incomingImageView;
    private ImageView outgoingImageView;
    private long animationDuration = 500;

    public AnimatedMenuIcon(Context context) {
        super(context);
        init(null, 0);
    }

    public AnimatedMenuIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AnimatedMenuIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Both style arguments here are 0, so the defStyle passed to the constructor plays no part
        // in which values are read.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedMenuIcon, 0, 0);

        if (a.hasValue(R.styleable.AnimatedMenuIcon_src)) {
            drawable = a.getDrawable(R.styleable.AnimatedMenuIcon_src);
        }

        if(a.hasValue(R.styleable.AnimatedMenuIcon_tint)) {
            final int tint = a.getColor(R.styleable.AnimatedMenuIcon_tint, Color.WHITE);
            tintList = ColorStateList.valueOf(tint);
        }

        inflate(getContext(), R.layout.animated_menu_icon_layout, this);

        incomingImageView = findViewById(R.id.imageView0);
        outgoingImageView = findViewById(R.id.imageView1);
        updateTint();

        a.recycle();
    }

    private void updateTint() {
        // With no tint set, the views keep whatever tint the layout gives them. A null passed to
        // setImageTintList is stored but leaves the views' current tint in place.
        if(tintList == null) return;

        incomingImageView.setImageTintList(tintList);
        outgoingImageView.setImageTintList(tintList);
    }


    public boolean animateImage(int resId) {
        // The drawable shown until now becomes the outgoing image. On a first call with no src
        // attribute it is null, so the outgoing view shows nothing.
        previousDrawable = drawable;

        drawable = getResources().getDrawable(resId);

        incomingImageView.setImageDrawable(drawable);

        outgoingImageView.setImageDrawable(previousDrawable);

        // A zero height means the view is not laid out yet. The new drawable is already shown, but
        // no slide runs, and false reports that.
        if(getHeight() == 0) {
            return false;
        }

        outgoingImageView.setVisibility(View.VISIBLE);

        // Offsets are in pixels: with a height of 48, the incoming image starts 48 above its place
        // and ends at 0, while the outgoing one moves from 0 down to 48, both over 500 ms.
        Animation incomingAnimation = new TranslateAnimation(0, 0, -getHeight(), 0);
        incomingAnimation.setDuration(animationDuration);
        incomingImageView.startAnimation(incomingAnimation);

        Animation outgoingAnimation = new TranslateAnimation(0, 0, 0, getHeight());
        outgoingAnimation.setDuration(animationDuration);

        outgoingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the outgoing view once it has slid out keeps the old image from showing
                // at its resting place after the animation stops moving it.
                getOutgoingImageView(AnimatedMenuIcon.this).setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outgoingImageView.startAnimation(outgoingAnimation);

        return true;
    }

    public static ImageView getOutgoingImageView(AnimatedMenuIcon menuIcon) { return menuIcon.outgoingImageView; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These views come from the layout inflated in init, where they are also looked up so that
        // updateTint and animateImage work for views created from code.
        incomingImageView = findViewById(R.id.imageView0);
        outgoingImageView = findViewById(R.id.imageView1);

        if(drawable != null)
            incomingImageView.setImageDrawable(drawable);
    }

    public ColorStateList getImageTintList() {
        return tintList;
    }

    public void setImageTintList(ColorStateList tintList) {
        this.tintList = tintList;

        updateTint();
    }
}
