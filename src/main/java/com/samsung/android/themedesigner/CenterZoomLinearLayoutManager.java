/*
 * Scales a RecyclerView's children so an item at the horizontal center is full size and items
 * shrink linearly with distance from it, down to a floor. The scaling is reapplied after each
 * completed layout and before each horizontal scroll step.
 */
package com.samsung.android.themedesigner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.theme.ThemeUtils;

class CenterZoomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Fraction of half the width beyond which a child does not shrink any further.
     */
    private float mShrinkDistance = 0.9f;
    /**
     * Largest scale reduction, so the smallest scale is 0.8.
     */
    private float mShrinkAmount = 0.2f;

    public CenterZoomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Shrinks each child according to its distance from the horizontal center
    private void scaleChildren() {
        float mid = getWidth()/2.0f;
        float d1 = mShrinkDistance * mid;
        try {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                float d = Math.min(d1, Math.abs(mid - childMid));
                // With width 1000, mid is 500 and d1 is 450, so a child centered at 50 gets d 450
                // and scale 0.8, and one centered at 500 gets scale 1.
                float scale = 1f - mShrinkAmount * d / d1;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }catch (Exception e){
            ThemeUtils.logError(e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state)  {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Scales using child positions from before this dx is applied.
        scaleChildren();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
