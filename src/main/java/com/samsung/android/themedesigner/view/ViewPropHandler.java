/*
 * Shared handler for the background, backgroundTint and scale entries of themed views, plus the
 * tags that record a view's original background and tint. saveOriginal must run before handle for
 * restored values to exist. enableBackup marks the views whose background may be restored when a
 * lookup fails.
 */
package com.samsung.android.themedesigner.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.theme.TemplateManager;
import com.samsung.android.themedesigner.theme.ThemeUtils;

class ViewPropHandler {
    /**
     * Sentinel stored when a view has no background, so the tag is non-null after saving and later
     * calls do not overwrite it.
     */
    private static final Object NO_BACKGROUND = new Object();
    public static void enableBackup(View v){
        v.setTag(R.id.key_view_enable_backup, 1);
    }

    public static void handle(View v, String[] prop) {
        // Background lookup order is bitmap, then color, then nine-patch; a match returns at once
        // and skips the remaining checks.
        if (prop[0].equals("background")) {
            Bitmap bitmap = TemplateManager.getInstance().getBitmap(prop[1]);
            if (bitmap != null) {
                v.setBackground(new BitmapDrawable(bitmap));
                return;
            } else {
                Integer color = TemplateManager.getInstance().getColor(prop[1]);
                if (color != null) {
                    v.setBackground(new ColorDrawable(color));
                    return;
                } else {
                    NinePatchDrawable ninePatchDrawable = TemplateManager.getInstance().getNinePatch(prop[1]);
                    if(ninePatchDrawable != null){
                        v.setBackground(ninePatchDrawable);
                        return;
                    }
                    // Only views marked by enableBackup fall back to the saved background. The
                    // NO_BACKGROUND sentinel, or no saved tag at all, becomes null and clears the
                    // background.
                    if(v.getTag(R.id.key_view_enable_backup) != null) {
                        Object original = v.getTag(R.id.key_view_original_background);
                        v.setBackground(original instanceof Drawable ? (Drawable) original : null);
                    }
                }
            }
        }

        if (prop[0].equals("backgroundTint")) {
            ParamParser.Evaluatable param = ParamParser.parse(prop[1]);
            // ParamParser errors are ignored here and leave the tint unchanged, while scale errors
            // below are logged.
            try{
                Integer color = param.getColor();
                if(color != null) {
                    v.setBackgroundTintList(ColorStateList.valueOf(color));
                } else {
                    v.setBackgroundTintList((ColorStateList) v.getTag(R.id.key_view_original_background_tint));
                }
            } catch (Exception e) {
            }

        }

        if (prop[0].equals("scale")) {
            ParamParser.Evaluatable param = ParamParser.parse(prop[1]);
            try{
                Integer percent = param.getInt();
                if(percent != null){
                    // A percentage maps to a factor, so 150 scales both axes by 1.5.
                    v.setScaleX(percent/100F);
                    v.setScaleY(percent/100F);
                }
            } catch (Exception e) {
                ThemeUtils.logError(e);
            }
        }
    }

    public static void saveOriginal(View v){
        // Only the first call saves anything, so later calls keep the state from before any
        // theming.
        if(v.getTag(R.id.key_view_original_background) == null) {
            Drawable background = v.getBackground();
            v.setTag(R.id.key_view_original_background, background != null ? background : NO_BACKGROUND);
            v.setTag(R.id.key_view_original_background_tint, v.getBackgroundTintList());
        }
    }
}
