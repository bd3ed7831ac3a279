/*
 * RelativeLayout that applies a property string from its XML attributes on each theme update,
 * passing each entry to ViewPropHandler for background, backgroundTint and scale.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.samsung.android.themedesigner.R;

public class ThemeRelativeLayout extends RelativeLayout implements ThemeViewInterface {
    /**
     * Parsed once in the constructor; null when no property string is given, which makes
     * themeUpdated a no-op.
     */
    private ThemeViewProperty property;

    public ThemeRelativeLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ThemeRelativeLayout, defStyle, 0);
        String props = a.getString(R.styleable.ThemeRelativeLayout_properties);
        if (props != null) {
            property = new ThemeViewProperty(props);
        }
        a.recycle();
    }
    private void handleProp(String prop[]) {
        ViewPropHandler.handle(this, prop);
    }

    @Override
    public void themeUpdated() {
        // Entries are applied in the order written. This class never saves originals, so a
        // background tint that cannot be resolved is replaced by any tint tag already on the view,
        // or cleared.
        if(property == null) return;
        String props[][] = property.getProp();
        for (String[] s : props) {
            handleProp(s);
        }
    }
}
