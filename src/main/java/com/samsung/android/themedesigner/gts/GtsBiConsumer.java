/*
 * Adapts two actions to BiConsumer, chosen by actionIndex. With 0, the target is a Context, and
 * the arguments are a file name and an InputStream that GTSUtil.writeToFilesDir writes. With any
 * other index, the target is a Function2 invoked with both arguments. A target or argument of the
 * wrong type fails with ClassCastException when accept runs.
 */
package com.samsung.android.themedesigner.gts;

import android.content.Context;

import java.io.InputStream;
import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class GtsBiConsumer implements BiConsumer {


    public final int actionIndex;
    public final Object target;

    public GtsBiConsumer(Object target, int actionIndex) {
        this.actionIndex = actionIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object firstArg, Object secondArg) {
        switch (actionIndex){
            case 0:
                GTSUtil.writeToFilesDir((Context) this.target, (String) firstArg,
                        (InputStream) secondArg
                );
                return;
            default:
                ((Function2) this.target).invoke(firstArg, secondArg);
                return;
        }
    }

}
