package com.samsung.android.themedesigner;

import android.view.View;

import com.samsung.android.themedesigner.theme.ThemeUtils;

import app.ui.AnimatorEndListener;

class CustomizableHolder extends PreviewViewHolder {
    public CustomizableHolder(View view, PreviewListAdapter.EventDelegate snapListener, int pos, int type) {
        super(view, snapListener, pos, type);
    }

    /**
     * Always runs the same ThemeUtils.animateClick on the item view, whatever the flag says.
     */
    @Override
    public void animate(boolean remove) {
        ThemeUtils.animateClick(itemView, new AnimatorEndListener());
    }
}
