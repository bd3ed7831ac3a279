/*
 * Image view themed from a name:value property string read from layout XML. On each theme update
 * it saves the original drawable, tint and background once, then applies the parsed entries in
 * order. The src, tint and blur entries are handled here, and every entry also goes to
 * ViewPropHandler for background, backgroundTint and scale. The bitmap field carries the image
 * chosen by src to a later blur entry.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.theme.TemplateManager;

/**
 * 속성 형식: 이름:값;이름:값 (src, tint, blur 및 ViewPropHandler 가 처리하는 속성)
 */
public class ThemeImageView extends androidx.appcompat.widget.AppCompatImageView implements ThemeViewInterface {
    /**
     * Null when the XML gives no properties, which makes themeUpdated a no-op.
     */
    private ThemeViewProperty property = null;

    public ThemeImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ThemeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ThemeImageView, defStyle, 0);
        String props = a.getString(R.styleable.ThemeImageView_properties);
        if (props != null) {
            property = new ThemeViewProperty(props);
        }
        a.recycle();
    }

    public ThemeViewProperty getThemeProperty() {
        return property;
    }

    /**
     * Reset to null at the start of each update so a blur never works on the previous update's
     * result.
     */
    Bitmap bitmap = null;

    /**
     * src tries a template bitmap, then a color, then a nine-patch rendered as a bitmap; if none
     * exists, the image is left as it is.
     */
    private void handleProp(String[] prop) {
        if (prop[0].equals("src")) {
            bitmap = TemplateManager.getInstance().getBitmap(prop[1]);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else {
                Integer color = TemplateManager.getInstance().getColor(prop[1]);
                if (color != null) {
                    setImageDrawable(new ColorDrawable(color));
                } else {
                    bitmap = TemplateManager.getInstance().getNinePatchAsBitmap(prop[1]);
                    if(bitmap != null){
                        setImageBitmap(bitmap);
                    }
                }
            }
        }
        if (prop[0].equals("tint")) {
            Integer color = TemplateManager.getInstance().getColor(prop[1]);
            if (color != null) {
                setImageTintList(ColorStateList.valueOf(color));
            } else {
                // With no template color, the tint saved on the first update is restored; it may
                // be null, which clears the tint.
                setImageTintList((ColorStateList) getTag(R.id.key_imageview_original_tint));
            }
        }
        if (prop[0].equals("blur")) {
            Integer blurLevel = TemplateManager.getInstance().getInteger(prop[1]);
            if (blurLevel != null) {
                // Without a bitmap from an earlier src entry, the original drawable is blurred
                // only if it is a BitmapDrawable.
                if(bitmap == null) {
                    Object originalSrc = getTag(R.id.key_imageview_original_src);
                    if (originalSrc instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) originalSrc).getBitmap();
                    }
                }
                if(bitmap != null) {
                    // Level 20 gives radius 20/5+1 = 5. A 1024-wide image gets scale 0.5 and a
                    // 513-wide input, and the +1 keeps each side at least one pixel.
                    float radius = blurLevel / 5F + 1F;
                    float scale = 1F;
                    if (bitmap.getWidth() > 512)
                        scale = 512F / bitmap.getWidth();
                    Context context = getContext();
                    // 축소한 이미지에 블러를 적용한 뒤 원래 크기로 되돌림
                    Bitmap input = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale) + 1,
                            Math.round(bitmap.getHeight() * scale) + 1, false);
                    Bitmap b = Bitmap.createBitmap(input);
                    RenderScript rs = RenderScript.create(context);
                    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation inAlloc = Allocation.createFromBitmap(rs, input);
                    Allocation outAlloc = Allocation.createFromBitmap(rs, b);
                    blur.setRadius(radius);
                    blur.setInput(inAlloc);
                    blur.forEach(outAlloc);
                    outAlloc.copyTo(b);
                    // The blur is scaled back to the original size with filtering and kept in
                    // bitmap, so a second blur entry blurs this result again.
                    setImageBitmap(bitmap = Bitmap.createScaledBitmap(b, bitmap.getWidth(), bitmap.getHeight(), true));
                }
            }
        }
        ViewPropHandler.handle(this, prop);
    }

    @Override
    public void themeUpdated() {
        if(property == null) return;
        // This is checked before saveOriginal sets the background tag, so the original src and
        // tint are stored only on the first update.
        boolean first = getTag(R.id.key_view_original_background) == null;
        ViewPropHandler.saveOriginal(this);
        if(first) {
            setTag(R.id.key_imageview_original_src, getDrawable());
            setTag(R.id.key_imageview_original_tint, getImageTintList());
        }

        bitmap = null;
        String props[][] = property.getProp();
        for (String[] s : props) {
            handleProp(s);
        }
    }
}
