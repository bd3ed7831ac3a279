/*
 * TextView themed from an XML property string: it handles textColor itself and passes every entry
 * to ViewPropHandler. It marks itself for backup when built and saves its original background and
 * tint before each update. A background or tint name that cannot be resolved therefore restores
 * the original.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.theme.TemplateManager;

public class ThemeTextView extends TextView implements ThemeViewInterface {
    private ThemeViewProperty property;

    public ThemeTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }
    private void handleProp(String prop[]) {
        // A textColor name with no template color leaves the current text color unchanged; the
        // original text color is not saved.
        if(prop[0].equals("textColor")){
            Integer color = TemplateManager.getInstance().getColor(prop[1]);
            if(color != null) setTextColor(color);
        }
        ViewPropHandler.handle(this, prop);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ThemeTextView, defStyle, 0);
        String props = a.getString(R.styleable.ThemeTextView_properties);
        if (props != null) {
            property = new ThemeViewProperty(props);
        }
        a.recycle();
        // Without this tag, ViewPropHandler would not restore the saved background when a
        // background lookup fails.
        ViewPropHandler.enableBackup(this);
    }

    @Override
    public void themeUpdated() {
        if(property == null) return;
        ViewPropHandler.saveOriginal(this);
        String[][] prop = property.getProp();
        for (String[] s : prop) {
            handleProp(s);
        }
    }
}
