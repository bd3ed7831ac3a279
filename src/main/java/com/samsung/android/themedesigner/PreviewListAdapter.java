/*
 * Feeds MainThemeActivity.previews to a RecyclerView with one padding item before and one after
 * them, so preview positions are shifted by one. Each preview's own view type chooses its holder,
 * and every holder shares one EventDelegate that forwards body clicks to the caller's listener.
 */
package com.samsung.android.themedesigner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.config.OverlayAttribute;
import com.samsung.android.themedesigner.theme.ThemeUtils;

public class PreviewListAdapter extends RecyclerView.Adapter
{
    static final int VIEWTYPE_PADDING = 999;
    EventDelegate delegate;
    int previewHeight;
    int previewWidth;

    public PreviewListAdapter(final int previewWidth, final int previewHeight, final View.OnClickListener listener) {
        this.delegate = new EventDelegate(listener);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        // Stable ids come from getItemId, which returns the position itself.
        this.setHasStableIds(true);
    }

    public int getItemCount() {
        // Example: 3 previews give 5 items; positions 1 to 3 show previews 0 to 2, and positions 0
        // and 4 are padding.
        return MainThemeActivity.previews.length + 2;
    }

    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Positions 0 and length + 1 are the padding slots; the rest report the preview's own view
        // type.
        if (position != 0) {
            final OverlayAttribute[] previews = MainThemeActivity.previews;
            if (position != previews.length + 1) {
                return previews[position - 1].getViewType();
            }
        }
        return VIEWTYPE_PADDING;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Padding holders have nothing to bind.
        if (position == 0) {
            return;
        }
        if (position == MainThemeActivity.previews.length + 1) {
            return;
        }
        try {
            ((PreviewViewHolder)viewHolder).bind(MainThemeActivity.previews[position - 1]);
        }
        catch (Exception ex) {
            ThemeUtils.logError(ex);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == VIEWTYPE_PADDING) {
            return new PaddingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_list_padding, viewGroup, false));
        }
        if (viewType == 22) {
            return new CustomizableHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_list_item, viewGroup, false), this.delegate, this.previewWidth, this.previewHeight);
        }
        return new PreviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preview_list_item, viewGroup, false), this.delegate, this.previewWidth, this.previewHeight);
    }

    public static class EventDelegate
    {
        /**
         * Shared by all holders this adapter creates.
         */
        View.OnClickListener listener;

        public EventDelegate(final View.OnClickListener listener) {
            this.listener = listener;
        }

        public void handleBodyClick(final PreviewViewHolder previewViewHolder) {
            if (previewViewHolder.getItemViewType() == 22) {
                // Clicks on view type 22 claim the busy flag and reach the listener after 200 ms.
                // While the flag is held, these clicks are dropped without animating.
                if (ThemeUtils.busy) {
                    return;
                }
                ThemeUtils.busy = true;
                previewViewHolder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventDelegate.this.listener.onClick(previewViewHolder.itemView);
                    }
                }, 200L);
            }
            // Other view types only animate; the listener is never called for them.
            previewViewHolder.animate(true);
        }
    }

    public class PaddingViewHolder extends RecyclerView.ViewHolder
    {
        public PaddingViewHolder(final View view) {
            super(view);
        }
    }
}
