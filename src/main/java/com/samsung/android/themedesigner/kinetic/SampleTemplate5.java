/*
 * Plays a five-step sequence on the image, name and intro views of a parent view. The image
 * rotates on X, then name and intro each rotate on Y, then comes a mute step, then all three move
 * out together to the left, right and bottom. play rebuilds the steps and runs the first one; each
 * later step waits for a playNext call.
 */
package com.samsung.android.themedesigner.kinetic;

import android.view.View;

import com.samsung.android.themedesigner.R;

import java.util.ArrayList;

public class SampleTemplate5 implements Template {

    private View parent;
    ArrayList<Runnable> playList = new ArrayList<>();
    int playIdx = 0;

    DefaultTemplateListener listener = new DefaultTemplateListener(this);

    @Override
    public void play(View v) {
        parent = v;

        // parent must be set before init, which looks up the image, name and intro views under it
        // and hides them.
        init();
        playIdx = 0;
        playList.get(playIdx).run();
    }

    @Override
    public void playNext() {
        // Extra calls after the last step only advance the index.
        playIdx++;
        if (playIdx < playList.size()) {
            playList.get(playIdx).run();
        }
    }

    private void init() {
        playList.clear();

        View imageView = parent.findViewById(R.id.image);
        View nameView = parent.findViewById(R.id.name);
        View introView = parent.findViewById(R.id.intro);
        imageView.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        introView.setVisibility(View.INVISIBLE);

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.rotateX(imageView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.rotateY(nameView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.rotateY(introView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.mute(listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                // The count of 3 matches the three exit moves below, which all share this one
                // latch listener.
                CountDownLatchListener countDownLatchListener = new CountDownLatchListener(listener, 3);
                AnimationPreset.moveToLeftOut(imageView, countDownLatchListener);
                AnimationPreset.moveToRightOut(nameView, countDownLatchListener);
                AnimationPreset.moveToDownOut(introView, countDownLatchListener);
            }
        });
    }
}
