/*
 * Icon view that runs the inherited image theming, then tints both the image and its background
 * with one color filter built from the template's saturation, multiply color and add color.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.samsung.android.themedesigner.theme.TemplateManager;

public class ThemeIconView extends ThemeImageView {
    public ThemeIconView(Context context) {
        super(context);
    }

    public ThemeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void themeUpdated() {
        super.themeUpdated();
        Integer s = TemplateManager.getInstance().getInteger("icon_saturation");
        Integer mc = TemplateManager.getInstance().getColor("icon_mult_color");
        Integer ac = TemplateManager.getInstance().getColor("icon_add_color");
        // If any of the three values is missing, no new filter is set and any filter from an
        // earlier update stays.
        if(s == null || mc == null || ac == null) return;
        //채도, 곱하기 색, 더하기 색으로 필터를 만들어 아이콘과 배경에 적용한다.
        ColorMatrixColorFilter f = IconColorFilter.createFilter(mc, s/100F, ac);

        // Saturation was turned from a percentage into a factor above, so 50 becomes 0.5f; the
        // same filter then goes to the image and to any background.
        setColorFilter(f);
        Drawable background = getBackground();
        if (background != null)
            background.setColorFilter(f);
    }
}
