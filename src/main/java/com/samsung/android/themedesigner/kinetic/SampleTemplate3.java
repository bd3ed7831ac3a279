/*
 * Plays a fixed sequence of three animations over the image, name and intro views of a parent
 * view. play rebuilds the sequence and starts the first step. Each further step starts only when
 * playNext is called, and every step hands the same listener, built around this template, to its
 * preset.
 */
package com.samsung.android.themedesigner.kinetic;

import android.view.View;

import com.samsung.android.themedesigner.R;

import java.util.ArrayList;

public class SampleTemplate3 implements Template {

    private View parent;
    ArrayList<Runnable> playList = new ArrayList<>();
    int playIdx = 0;

    DefaultTemplateListener listener = new DefaultTemplateListener(this);

    @Override
    public void play(View v) {
        parent = v;
        // init reads parent, so parent must be set first. Views with ids image, name and intro
        // must exist under it, or setVisibility fails on null.
        init();
        playIdx = 0;
        playList.get(playIdx).run();
    }

    @Override
    public void playNext() {
        // After the last step the index keeps rising and nothing more runs.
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
                AnimationPreset.moveToDown(imageView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.rotateX(nameView, listener);
            }
        });

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.wiggle(introView, listener);
            }
        });
    }
}
