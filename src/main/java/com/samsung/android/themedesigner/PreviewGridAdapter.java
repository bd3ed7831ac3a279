/*
 * Grid variant of PreviewListAdapter that binds MainThemeActivity.previews directly, one cell per
 * preview with no padding items, and reuses the parent's delegate and preview size.
 */
package com.samsung.android.themedesigner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.theme.ThemeUtils;

class PreviewGridAdapter extends PreviewListAdapter
{
    public PreviewGridAdapter(final int previewWidth, final int previewHeight, final View.OnClickListener onClickListener) {
        super(previewWidth, previewHeight, onClickListener);
    }

    public int getItemCount() {
        // Positions map one-to-one onto previews, unlike the list adapter's padded count.
        return MainThemeActivity.previews.length;
    }

    @Override
    public int getItemViewType(final int position) {
        return MainThemeActivity.previews[position].getViewType();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // A failing bind is logged instead of thrown.
        try {
            ((PreviewViewHolder)viewHolder).bind(MainThemeActivity.previews[position]);
        }
        catch (Exception ex) {
            ThemeUtils.logError(ex);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // View type 22 gets a CustomizableHolder; both holders use the grid item layout.
        if (viewType == 22) {
            return new CustomizableHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_grid_item, viewGroup, false), this.delegate, this.previewWidth, this.previewHeight);
        }
        return new PreviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_grid_item, viewGroup, false), this.delegate, this.previewWidth, this.previewHeight);
    }
}
