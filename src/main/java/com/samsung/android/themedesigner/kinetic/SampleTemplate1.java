/*
 * Plays a three-step entrance on the image, name and intro children of the given view: the image
 * slides right, the name slides left, and the intro flips in about the x axis. All three are
 * hidden first. The shared listener calls playNext when each step ends, which starts the next one.
 * play rebuilds the list and resets the index, so calling it again restarts from the first step.
 */
package com.samsung.android.themedesigner.kinetic;

import android.view.View;

import com.samsung.android.themedesigner.R;

import java.util.ArrayList;

/**
 *  Simple template sample
 */
public class SampleTemplate1 implements Template {

    private View parent;
    ArrayList<Runnable> playList = new ArrayList<Runnable>();
    int playIdx = 0;
    DefaultTemplateListener listener = new DefaultTemplateListener(this);
    
    @Override
    public void play(View view) {
        parent = view;
        init();
        playIdx = 0;
        // Only the first step is started here. The rest are started from the previous step's end
        // callback.
        playList.get(playIdx).run();
    }

    @Override
    public void playNext() {
        // Past the last step nothing runs, so the sequence simply stops.
        playIdx ++;
        if(playIdx < playList.size())
            playList.get(playIdx).run();
    }

    private void init() {
        playList.clear();
        // The ids are looked up on every play, so the view passed in must contain all three
        // children.
        final View view1 = parent.findViewById(R.id.image);
        final View view2 = parent.findViewById(R.id.name);
        final View view3 = parent.findViewById(R.id.intro);
        // hide
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        
        // set sequence

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.moveToRight(view1, listener);
            }
        });
        
        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.moveToLeft(view2, listener);
        }});

        playList.add(new Runnable() {
            @Override
            public void run() {
                AnimationPreset.rotateX(view3, listener);
            }});
        
    }
}
