/*
 * Maps a surface index to the next one by delegating to IconRenderer.advanceSurfaceIndex, so that
 * step can be passed wherever an IntUnaryOperator is required.
 */
package com.samsung.android.themedesigner.iconpack;

import java.util.function.IntUnaryOperator;

public final class IconRenderOperator implements IntUnaryOperator {

    @Override
    public final int applyAsInt(int surfaceIndex) {
        return IconRenderer.advanceSurfaceIndex(surfaceIndex);
    }

}
