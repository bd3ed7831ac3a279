/*
 * Static presets, each starting one animation and reporting completion through the listener passed
 * in. Callers such as the template sequences chain steps from onAnimationEnd. Entrance presets
 * make the view VISIBLE first, then animate from an offset, rotated or scaled state to rest. The
 * "Out" presets animate the view away, then hide it and restore alpha before forwarding the end
 * event. Property animators take an Animator listener and view animations take an Animation
 * listener, so the listener type depends on the preset. rotateDrawable repeats without end, and
 * colorChange runs until its predicate returns true.
 */
package com.samsung.android.themedesigner.kinetic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.samsung.android.themedesigner.view.MySkewTextView;

import java.util.function.Predicate;

public class AnimationPreset {
    
    /**
     * Swings the view from edge-on (-90 degrees about the x axis) to flat over 500 ms, around
     * whatever pivot the view already has.
     */
    public static void rotateX(View view, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", -90f, 0f);
        animation.setDuration(500);
        animation.addListener(listener);
        animation.start();
    }

    /**
     * The pivot is taken from the current size, so the view must already be laid out. A width of 0
     * puts the pivot at the corner.
     */
    public static void rotateY(View view, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f);
        animation.setDuration(500);
        animation.addListener(listener);
        animation.start();
    }
    
    /**
     * Starts one full width to the right and slides left into place. A view animation only moves
     * the drawing, not the layout bounds.
     */
    public static void moveToLeft(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(view.getWidth(),0,0,0);
        animate.setDuration(500);
        animate.setAnimationListener(listener);
        view.startAnimation(animate);
    }

    /**
     * Starts one width to the left and slides right into place.
     */
    public static void moveToRight(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(-view.getWidth(),0,0,0);
        animate.setDuration(500);
        animate.setAnimationListener(listener);
        view.startAnimation(animate);
    }
    
    /**
     * Starts one height above and drops into place.
     */
    public static void moveToDown(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,-view.getHeight(),0);
        animate.setDuration(500);
        animate.setAnimationListener(listener);
        view.startAnimation(animate);
    }
    
    /**
     * Rotation goes from rotFrom to rotTo while both scales grow from 0 to 1 at a constant rate.
     * Called with 30 and 0, the view ends unrotated at full size.
     */
    public static void rotateAndScale (View view, float rotFrom, float rotTo, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        PropertyValuesHolder propRot = PropertyValuesHolder.ofFloat("rotation", rotFrom, rotTo);
        PropertyValuesHolder propScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f,1f);
        PropertyValuesHolder propScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f,1f);
        ObjectAnimator ani = ObjectAnimator.ofPropertyValuesHolder(view, propRot, propScaleX, propScaleY);
        ani.setDuration(500);
        ani.setInterpolator(new LinearInterpolator());
        ani.addListener(listener);
        ani.start();
    }
    
    /**
     * Starts at ten times normal size around the center at alpha 0.1, then shrinks and fades in
     * together, sharing one interpolator.
     */
    public static void scaleIn(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new ScaleAnimation(10f, 1f, 10f, 1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f));
        as.addAnimation(new AlphaAnimation(0.1f, 1f));
        as.setDuration(500);
        as.setAnimationListener(listener);
        view.startAnimation(as);
    }

    /**
     * Only a MySkewTextView is animated. Any other view is made visible, but no animator starts,
     * so the listener receives no end callback.
     */
    public static void wiggle(View view, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        if(view instanceof MySkewTextView) {
            // 37 keyframes (18 pairs of 0 and 10, then 0) spread over 2000 ms give segments of
            // about 55.6 ms each. The skew ends at 0.
            PropertyValuesHolder propSkkew = PropertyValuesHolder.ofFloat(MySkewTextView.SKEW_X,
                    0,10, 0,10, 0,10, 0,10, 0,10, 0,10,
                    0,10, 0,10, 0,10, 0,10, 0,10, 0,10,
                    0,10, 0,10, 0,10, 0,10, 0,10, 0,10,
                    0);
            // 17 keyframes give 125 ms segments, half as fast as the skew. The height returns to
            // 1.
            PropertyValuesHolder propScale = PropertyValuesHolder.ofFloat("scaleY",
                    1f,1.1f, 1f,1.1f, 1f,1.1f, 1f,1.1f,
                    1f,1.1f, 1f,1.1f, 1f,1.1f, 1f,1.1f,
                    1f);
            // Pivoting on the bottom edge makes the vertical stretch grow upward.
            view.setPivotY(view.getHeight());
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propScale, propSkkew);
            scaleAnimator.setDuration(2000);
            scaleAnimator.setInterpolator(new LinearInterpolator());
            scaleAnimator.addListener(listener);
            scaleAnimator.start();
        }
    }

    public static void typewriter(TextView view, String desString, Animator.AnimatorListener listener) {
        Typewriter animator = new Typewriter(view, desString);
        animator.setListener(listener);
        animator.start();
    }

    /**
     * Level 0 to 10000 is the full range of a RotateDrawable. The interpolator compresses the turn
     * into the first 30 percent of each 3000 ms cycle. Input 0.15 gives 0.5, and input 0.3 gives
     * 1.0. After 900 ms it holds at the end for the remaining 2100 ms, and the cycle repeats
     * forever.
     */
    public static void rotateDrawable(RotateDrawable rotateDrawable, Animator.AnimatorListener listener) {
        ObjectAnimator anim = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000);
        anim.setInterpolator(new TimeInterpolator() {
            static final float THREASHOLD = 0.3f;

            @Override
            public float getInterpolation(float input) {
                return (input > THREASHOLD) ? 1 : (float) (input * (1.0 / THREASHOLD));
            }

        });
        anim.addListener(listener);
        anim.setDuration(3000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    /**
     * The offset is -8 + 16 times the sine from CycleInterpolator, over seven cycles in 500 ms.
     * The view swings between -24 and 8 pixels, and the sine is back at 0 at the end.
     */
    public static void shake(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(-8, 8, 0, 0);
        anim.setDuration(500);
        anim.setInterpolator(new CycleInterpolator(7));
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    /**
     * Grows from 30 percent size around the center while fading in from alpha 0.1.
     */
    public static void fadeAndScaleIn(View view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f));
        as.addAnimation(new AlphaAnimation(0.1f, 1f));
        as.setDuration(500);
        as.setAnimationListener(listener);
        view.startAnimation(as);
    }

    /**
     * Does not make the view visible first, so it expects a view already on screen. It doubles in
     * size while fading to transparent.
     */
    public static void fadeAndScaleOut(View view, Animation.AnimationListener listener) {
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f));
        as.addAnimation(new AlphaAnimation(1f, 0f));
        as.setDuration(500);
        as.setAnimationListener(new DefaultListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view animation's alpha is temporary, so the view is hidden first. Its alpha
                // property is then reset to 1 so a later entrance starts opaque.
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                listener.onAnimationEnd(animation);
            }
        });
        view.startAnimation(as);
    }

    /**
     * A pause step with no animation: the end callback arrives after 1000 ms with a null
     * animation. new Handler() binds to the calling thread's Looper, so the calling thread must
     * have one.
     */
    public static void mute(Animator.AnimatorListener listener) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd(null);
            }
        }, 1000);
    }

    /**
     * The FlipAnimation runs on the container, not on v1 or v2, and the listener is attached to
     * it.
     */
    public static void flip(View container, View v1, View v2, Animation.AnimationListener listener) {
        FlipAnimation flipAnimation = new FlipAnimation(v1, v2);
        flipAnimation.setAnimationListener(listener);
        container.startAnimation(flipAnimation);
    }

    /**
     * Interpolates in HSV so the hue takes the short way around the wheel. From hue 350 to 10, the
     * end becomes 370, and the midpoint 360 wraps to 0. From 10 to 350, the end becomes -10, and
     * adding 360 before the modulo keeps every result in 0 to 360.
     */
    public static void colorChange(int startColor, int endColor, Predicate<Integer> listener) {
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        Color.colorToHSV(startColor, startHsv);
        Color.colorToHSV(endColor, endHsv);
        if (Math.abs(endHsv[0] - startHsv[0]) > 180) {
            if(startHsv[0] < endHsv[0])
                endHsv[0] -= 360f;
            else
                endHsv[0] += 360f;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(2000);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        // Ping-pongs every 2000 ms forever. The only stop is the predicate returning true for a
        // color it receives.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        final float[] hsv = new float[3];
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hsv[0] = (startHsv[0] + (endHsv[0] - startHsv[0]) * animation.getAnimatedFraction() + 360f) % 360f;
                hsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * animation.getAnimatedFraction();
                hsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * animation.getAnimatedFraction();
                if (listener.test(Color.HSVToColor(hsv))) {
                    // The update listener is removed before end() so the jump to the final value
                    // does not call the predicate again.
                    anim.removeUpdateListener(this);
                    anim.end();
                }
            }
        });
        anim.start();
    }

    /**
     * Slides one width to the right while fading out, then hides the view and restores its alpha.
     */
    public static void moveToRightOut(View view, Animation.AnimationListener listener) {
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new TranslateAnimation(0,view.getWidth(),0,0));
        as.addAnimation(new AlphaAnimation(1f, 0f));
        as.setDuration(500);
        as.setAnimationListener(new DefaultListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                listener.onAnimationEnd(animation);
            }
        });
        view.startAnimation(as);
    }

    /**
     * Mirror of moveToRightOut: slides one width to the left while fading out.
     */
    public static void moveToLeftOut(View view, Animation.AnimationListener listener) {
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new TranslateAnimation(0,-view.getWidth(),0,0));
        as.addAnimation(new AlphaAnimation(1f, 0f));
        as.setDuration(500);
        as.setAnimationListener(new DefaultListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                listener.onAnimationEnd(animation);
            }
        });
        view.startAnimation(as);
    }

    /**
     * Drops one height downward while fading out, with the same hide-and-reset on end.
     */
    public static void moveToDownOut(View view, Animation.AnimationListener listener) {
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(new TranslateAnimation(0,0,0,view.getHeight()));
        as.addAnimation(new AlphaAnimation(1f, 0f));
        as.setDuration(500);
        as.setAnimationListener(new DefaultListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
                listener.onAnimationEnd(animation);
            }
        });
        view.startAnimation(as);
    }

}
