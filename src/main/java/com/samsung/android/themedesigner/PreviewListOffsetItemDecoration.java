/*
 * Adds horizontal space before the first item and after the last item of a RecyclerView, so that
 * an item of the assumed preview width sits centered when scrolled to either end.
 */
package com.samsung.android.themedesigner;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.theme.ThemeUtils;


public class PreviewListOffsetItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This older overload only defers to the base class; offsets are set in the other overload.
     */
    public void getItemOffsets(final Rect rect, final int itemPosition, final RecyclerView recyclerView) {
        super.getItemOffsets(rect, itemPosition, recyclerView);
    }

    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        try {
            final int adapterPosition = recyclerView.getChildViewHolder(view).getAdapterPosition();
            // Only the first and last adapter positions get an inset; other items are left
            // untouched.
            if (adapterPosition == 0 || adapterPosition == state.getItemCount() - 1) {
                // The width is height × 9/16, plus 6 dp on each side. Example: height 1600 px,
                // width 1080 px and 18 px for 6 dp give an item width of 900 px, so the offset is
                // (1080 - 936) / 2 = 72 px.
                final int itemWidth = recyclerView.getHeight() * 9 / 16;
                final int offset = (recyclerView.getWidth() - (itemWidth + app.ui.ThemeUtils.dpToPx(6.0f) * 2)) / 2;
                if (adapterPosition == 0) {
                    rect.left = offset;
                }
                else {
                    rect.right = offset;
                }
            }
        }
        catch (Exception ex) {
            // Errors are logged, and the item keeps whatever offsets the rect already held.
            ThemeUtils.logError(ex);
        }
    }
}
