/*
 * Plays a five-step sequence on the image, name and intro views of a parent view. Each view fades
 * and scales in on its own step, then comes a mute step, then all three fade and scale out
 * together. play rebuilds the steps and runs the first one; each later step waits for a playNext
 * call.
 */
package com.samsung.android.themedesigner.kinetic;

import android.view.View;

import com.samsung.android.themedesigner.R;

import java.util.ArrayList;

public class SampleTemplate4 implements Template {

    private View parent;
    ArrayList<Runnable> playList = new ArrayList<>();
    int playIdx = 0;

    DefaultTemplateListener listener = new DefaultTemplateListener(this);

    @Override
    public void play(View v) {
        parent = v;
        // Rebuilding on every play clears steps left from an earlier run and rebinds them to the
        // new parent's views, which are hidden before any step runs.
        init();
        playIdx = 0;
        playList.get(playIdx).run();
    }

    @Override
    public void playNext() {
        // Once the index passes the fifth step, extra calls do nothing.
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
                AnimationPreset.fadeAndScaleIn(imageView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.fadeAndScaleIn(nameView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.fadeAndScaleIn(introView, listener);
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
                // One latch listener with count 3 is shared by the three fade-outs below, one per
                // view, instead of each getting the plain listener.
                CountDownLatchListener countDownLatchListener = new CountDownLatchListener(listener, 3);
                AnimationPreset.fadeAndScaleOut(imageView, countDownLatchListener);
                AnimationPreset.fadeAndScaleOut(nameView, countDownLatchListener);
                AnimationPreset.fadeAndScaleOut(introView, countDownLatchListener);
            }
        });
    }
}
