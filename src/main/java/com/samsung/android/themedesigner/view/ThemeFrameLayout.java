/*
 * A FrameLayout that reads a properties string from its XML attributes into a ThemeViewProperty.
 * On each themeUpdated call it passes every parsed entry, in order, to ViewPropHandler to apply to
 * this view.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.samsung.android.themedesigner.R;

public class ThemeFrameLayout extends FrameLayout implements ThemeViewInterface {
    private ThemeViewProperty property;

    public ThemeFrameLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public ThemeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ThemeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle){
        // The TypedArray is recycled once the string has been read, because the platform pools
        // these objects.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeFrameLayout, defStyle, 0);
        String prop = a.getString(R.styleable.ThemeImageView_properties);
        if (prop != null) {
            property = new ThemeViewProperty(prop);
        }
        a.recycle();
    }

    @Override
    public void themeUpdated() {
        // A view without the attribute has no property and ignores theme updates.
        if (property == null) return;
        String[][] prop = property.getProp();
        for (String[] p : prop) {
            handleProp(p);
        }
    }

    private void handleProp(String[] p) {
        ViewPropHandler.handle(this, p);
    }
}
