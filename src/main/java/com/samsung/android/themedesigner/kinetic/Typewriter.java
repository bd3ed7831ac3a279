/*
 * Types a string into a TextView one character at a time on a Handler, with a random pause between
 * characters, and reports the end to an optional AnimatorListener. start clears the view and posts
 * the first message. Each message appends the next slice and posts the next message, until the
 * view holds the whole text.
 */
package com.samsung.android.themedesigner.kinetic;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.samsung.android.themedesigner.util.Log;

import java.util.Random;

public class Typewriter {
    public static final int INVALIDATE = 1895;

    private int ANIMATION_STARTED = 0;
    private int ANIMATION_FINISHED = 1;

    private int state = ANIMATION_FINISHED;

    private CharSequence mText;

    private final TextView mTextView;
    private int typerSpeed;
    private Random random;
    private Handler handler;

    private Animator.AnimatorListener animationListener;

    private int charIncrease;

    public Typewriter(TextView view, String text) {
        mText = text;
        mTextView = view;
        init();
    }

    void init() {
        typerSpeed = 70;
        charIncrease = 1;

        random = new Random();
        // Handler(Callback) binds to the constructing thread's Looper, so the object must be built
        // on a thread that has one, normally the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Progress is read back from the TextView's length, so any other edit to its text
                // shifts where typing resumes.
                int curLength = mTextView.getText().length();
                if (curLength < mText.length()) {
                    if ((curLength + charIncrease) > mText.length()) {
                        charIncrease = mText.length() - curLength;
                    }
                    mTextView.append(mText.subSequence(curLength, curLength + charIncrease));

                    // With typerSpeed 70, each pause falls between 70 and 139 ms.
                    long delay = typerSpeed + random.nextInt(typerSpeed);
                    Message m = Message.obtain();
                    m.what = INVALIDATE;
                    handler.sendMessageDelayed(m, delay);

                } else {
                    // onAnimationEnd gets null because no Animator is involved.
                    state = ANIMATION_FINISHED;
                    if (animationListener != null) {
                        animationListener.onAnimationEnd(null);
                    }
                }
                return false;
            }
        });
    }

    public void start() {

        if (state == ANIMATION_STARTED) {
            Log.info("Animation is already started.");
            return;
        }
        state = ANIMATION_STARTED;

        Log.debug("" + mText);

        if(mText == null) {
            throw new RuntimeException("text must not  be null");
        }

        mTextView.setText("");

        Message m = Message.obtain();
        m.what = INVALIDATE;
        handler.sendMessage(m);
    }

    public void setListener(Animator.AnimatorListener l) {
        animationListener = l;
    }
}
