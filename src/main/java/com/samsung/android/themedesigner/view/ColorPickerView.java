/*
 * A compound color picker that keeps one working color in step across a hue palette, saturation
 * and alpha seek bars, a hex text field, an optional image picker and a row of recent colors.
 * Nearly every input path ends in updateNewColor, which repaints the new-color swatch, rewrites
 * the hex text and notifies the listener, and updatePaletteAndSlide then pushes that color back
 * into the palette and seek bars. The hex field's text watcher is attached only while the field
 * has focus, so hex text written by code while it is unfocused is not parsed. Child views are
 * looked up in onFinishInflate, which must run before any other public method; the code-only
 * constructor calls it itself. setBitmap turns on image mode, which shows a switcher that flips
 * between the palette and the image picker.
 */
package com.samsung.android.themedesigner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.IBindable;
import com.samsung.android.themedesigner.R;

import app.ui.ThemeUtils;
import app.ui.ImageUtils;

import java.util.function.Consumer;

public class ColorPickerView extends LinearLayout {
    private boolean useAlpha = false;
    private boolean useImage = false;

    /**
     * Alpha chosen on the alpha seek bar (0 to 255), used as the alpha of every color picked from
     * the palette.
     */
    int alpha = 255;
    private PaletteView palette;
    private EditText editText;
    private ImagePickerView imagePicker;
    /**
     * The color set through setCurrentColor, restored when the current-color button is tapped;
     * newColor is the working selection.
     */
    private int currentColor = Color.BLACK;
    private int newColor = Color.BLACK;
    /**
     * Stroke color of both swatches, set in initView.
     */
    private int borderColor;

    /**
     * May be null; when set, it receives each new color from updateNewColor and from valid hex
     * input.
     */
    private Consumer<Integer> colorChangeListener = null;

    /**
     * Maps the 0 to 100 bar onto a 0.0 to 1.0 palette saturation, e.g. progress 50 gives 0.5.
     */
    SeslSeekBar.OnSeekBarChangeListener saturationListener = new SeslSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeslSeekBar seslSeekBar, int progress, boolean fromUser) {
            clearEditFocus();
            palette.setSaturation(progress / 100.0f);
        }

        @Override
        public void onStartTrackingTouch(SeslSeekBar seslSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeslSeekBar seslSeekBar) {

        }
    };

    /**
     * Stores the progress in alpha as well as on the palette, so later palette picks carry the
     * same alpha.
     */
    SeslSeekBar.OnSeekBarChangeListener alphaListener = new SeslSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeslSeekBar seslSeekBar, int progress, boolean fromUser) {
            clearEditFocus();
            alpha = progress;
            palette.setTransparency(progress);
        }

        @Override
        public void onStartTrackingTouch(SeslSeekBar seslSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeslSeekBar seslSeekBar) {

        }
    };

    /**
     * Dropping focus also detaches the text watcher through the focus listener set in
     * onFinishInflate.
     */
    private void clearEditFocus(){
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden unless the reflective query below succeeds and reports it as
        // hidden.
        boolean shown = true; // unknown: hide anyway
        try { shown = (Boolean) imm.getClass().getMethod("semIsInputMethodShown").invoke(imm); } catch (ReflectiveOperationException ignored) { }
        if(shown){
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public ColorPickerView(Context context) {
        super(context);
        initView();
        // Created from code, so no inflater calls onFinishInflate to look up the child views.
        onFinishInflate();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Gray at alpha 0x40, i.e. 64 of 255 or about 25% opacity.
        this.borderColor = Color.argb(0x40, Color.red(Color.GRAY), Color.green(Color.GRAY), Color.blue(Color.GRAY));
        View.inflate(getContext(), R.layout.color_picker_view, this);
    }

    public void showRecentColors(boolean show) {
        findViewById(R.id.recent_container).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void enableAlpha(boolean enable) {
        this.useAlpha = enable;
        findViewById(R.id.alpha_layout).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    TextWatcher textWatcher = new TextWatcher() {
        private int caretPos = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Remembers the caret so it can be put back after invalid characters are stripped.
            caretPos = editText.getSelectionStart();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field leaves the working color unchanged.
            if (s.length() == 0) return;
            // Color.parseColor accepts six digits (RRGGBB) or eight (AARRGGBB), e.g. "80FF0000" is
            // red at alpha 0x80; any other length throws and the empty catch below ignores it, so
            // partly typed values do nothing.
            if (s.toString().matches("[a-fA-F0-9]+")) {
                try {
                    int color = Color.parseColor("#" + s.toString());
                    newColor = color;
                    updateNewColorBackground(color);
                    if (colorChangeListener != null) {
                        colorChangeListener.accept(color);
                    }
                    float[] hsv = new float[3];
                    Color.colorToHSV(color, hsv);
                    // The seek bars are then moved with their listeners detached, because their
                    // callbacks call clearEditFocus and would take focus and the keyboard away
                    // while the user is typing.
                    palette.setHSV(hsv);
                    ((SeslSeekBar) findViewById(R.id.saturation)).setOnSeekBarChangeListener(null);
                    ((SeslSeekBar) findViewById(R.id.saturation)).setProgress((int) (hsv[1] * 100));
                    ((SeslSeekBar) findViewById(R.id.saturation)).setOnSeekBarChangeListener(saturationListener);
                    ((SeslSeekBar) findViewById(R.id.alpha)).setOnSeekBarChangeListener(null);
                    ((SeslSeekBar) findViewById(R.id.alpha)).setProgress(Color.alpha(color));
                    // Kept in step with the typed alpha so later palette picks use it.
                    alpha = Color.alpha(color);
                    ((SeslSeekBar) findViewById(R.id.alpha)).setOnSeekBarChangeListener(alphaListener);
                } catch (Exception e) {
                }
            } else {
                // setText re-enters this watcher with the filtered text, which then takes the hex
                // branch; the caret is clamped to the shorter length so setSelection stays in
                // range.
                String eliminated = s.toString().replaceAll("[^a-fA-F0-9]", "");
                editText.setText(eliminated);
                int n = caretPos;
                if (eliminated.length() < caretPos) n = eliminated.length();
                editText.setSelection(n);
            }
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        palette = findViewById(R.id.palette);
        editText = findViewById(R.id.new_color_button);
        imagePicker = findViewById(R.id.image_picker);

        // Ignored while the palette is hidden; the HSV from the palette is combined with the alpha
        // field. In image mode a click count of 0 hides the switcher and 1 shows it.
        palette.setListener((hsv, clickCount) -> {
            if (palette.getVisibility() == View.GONE) return;
            clearEditFocus();
            int color = Color.HSVToColor(alpha, hsv);
            updateNewColor(color);
            if (clickCount == 0 && useImage) {
                findViewById(R.id.switcher).setVisibility(View.GONE);
            } else if (clickCount == 1 && useImage) {
                findViewById(R.id.switcher).setVisibility(View.VISIBLE);
            }
        });
        imagePicker.setListener((color, clickCount) -> {
            if (imagePicker.getVisibility() == View.GONE) return;
            // With alpha disabled, picked image colors are forced opaque so the hex text stays at
            // six digits.
            if (!useAlpha) color = ColorUtils.setAlphaComponent(color, 255);
            clearEditFocus();
            updateNewColor(color);
            updatePaletteAndSlide(color);
            if (clickCount == 0 && useImage) {
                findViewById(R.id.switcher).setVisibility(View.GONE);
            } else if (clickCount == 1 && useImage) {
                findViewById(R.id.switcher).setVisibility(View.VISIBLE);
            }
        });
        // Returns the working color to the one the picker was given.
        findViewById(R.id.current_color_button).setOnClickListener(v -> {
            clearEditFocus();
            updateNewColor(currentColor);
            updatePaletteAndSlide(currentColor);
        });
        // Attaching the watcher only while focused keeps the hex text that updateNewColor writes
        // when the field is not focused from being parsed again. The seek bars below start at full
        // saturation (100 of 100) and full opacity (255 of 255).
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(textWatcher);
                } else {
                    editText.removeTextChangedListener(textWatcher);
                }
            }
        });
        ((SeslSeekBar) findViewById(R.id.saturation)).setMax(100);
        ((SeslSeekBar) findViewById(R.id.saturation)).setProgress(100);
        ((SeslSeekBar) findViewById(R.id.saturation)).setOnSeekBarChangeListener(saturationListener);
        ((SeslSeekBar) findViewById(R.id.alpha)).setMax(255);
        ((SeslSeekBar) findViewById(R.id.alpha)).setProgress(255);
        ((SeslSeekBar) findViewById(R.id.alpha)).setOnSeekBarChangeListener(alphaListener);

        // Each tap flips between the palette with its saturation and alpha bars and the image
        // picker.
        findViewById(R.id.switcher).setOnClickListener(v -> {
            boolean paletteVisible = palette.getVisibility() == View.VISIBLE;
            palette.setVisibility(paletteVisible ? View.GONE : View.VISIBLE);
            findViewById(R.id.sat_alpha_container).setVisibility(paletteVisible ? View.GONE : View.VISIBLE);
            imagePicker.setVisibility(paletteVisible ? View.VISIBLE : View.GONE);
        });
    }

    public void setColorChangedListener(Consumer<Integer> listener) {
        this.colorChangeListener = listener;
    }

    /**
     * Always shows six slots: entries past the end of recentHist are drawn white with no click
     * action, and entries after the sixth are never shown. useAlpha is read when a slot is bound,
     * and unless it is set the slot's color is made opaque before being selected.
     */
    public void setRecentColors(int[] recentHist) {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_picker_recent_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((IBindable) holder).bind(position);
            }

            @Override
            public int getItemCount() {
                return 6;
            }

            public class MyViewHolder extends RecyclerView.ViewHolder implements IBindable {
                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);
                }

                @Override
                public void bind(int position) {
                    if (position < recentHist.length) {
                        itemView.setBackground(ImageUtils.createCircleDrawable(recentHist[position], recentHist[position]));
                        int color = Color.argb(useAlpha ? Color.alpha(recentHist[position]) : 0xff, Color.red(recentHist[position]), Color.green(recentHist[position]), Color.blue(recentHist[position]));
                        itemView.setOnClickListener(v -> setSelectedColor(color));
                    } else {
                        itemView.setBackground(ImageUtils.createCircleDrawable(Color.WHITE, Color.WHITE));
                        itemView.setOnClickListener(null);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets both the reference color and the working color, then styles the current-color button
     * the same way updateNewColorBackground styles the new one.
     */
    public void setCurrentColor(int color) {
        this.currentColor = color;
        updateNewColor(color);
        updatePaletteAndSlide(color);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ThemeUtils.dpToPx(20));
        drawable.setStroke(ThemeUtils.dpToPx(1), borderColor);
        findViewById(R.id.current_color_button).setBackground(drawable);
        // Below alpha 20 of 255 the swatch is nearly transparent, so the text color follows the
        // night-mode resource instead of the swatch's darkness.
        if (Color.alpha(color) < 20) {
            ((TextView) findViewById(R.id.current_color_button)).setTextColor(getContext().getResources().getBoolean(R.bool.nightMode) ? Color.WHITE : Color.BLACK);
        } else {
            ((TextView) findViewById(R.id.current_color_button)).setTextColor(ThemeUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK);
        }
    }

    /**
     * Same path as a recent-color tap: drop focus, update the working color, then sync the palette
     * and bars.
     */
    public void setSelectedColor(int color) {
        clearEditFocus();
        updateNewColor(color);
        updatePaletteAndSlide(color);
    }

    private void updateNewColor(int color) {
        newColor = color;
        updateNewColorBackground(color);
        // E.g. 0x80FF0000 shows as "80FF0000" with alpha on and "FF0000" with it off, where the
        // mask drops the alpha byte.
        String hexString = useAlpha ? String.format("%08X", color) : String.format("%06X", 0xFFFFFF & color);
        ((TextView) findViewById(R.id.new_color_button)).setText(hexString);
        if(colorChangeListener != null)
            colorChangeListener.accept(color);
    }

    private void updateNewColorBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ThemeUtils.dpToPx(20));
        drawable.setStroke(ThemeUtils.dpToPx(1), borderColor);
        findViewById(R.id.new_color_button).setBackground(drawable);
        if (Color.alpha(color) < 20) {
            ((TextView) findViewById(R.id.new_color_button)).setTextColor(getContext().getResources().getBoolean(R.bool.nightMode) ? Color.WHITE : Color.BLACK);
        } else {
            ((TextView) findViewById(R.id.new_color_button)).setTextColor(ThemeUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK);
        }
    }

    /**
     * Unlike the hex watcher, this leaves the seek bar listeners attached while moving them.
     */
    private void updatePaletteAndSlide(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        palette.setHSV(hsv);
        ((SeslSeekBar) findViewById(R.id.saturation)).setProgress((int) (hsv[1] * 100));
        ((SeslSeekBar) findViewById(R.id.alpha)).setProgress(Color.alpha(color));
    }

    /**
     * A null bitmap turns image mode off and hides the switcher, which also stops palette and
     * image clicks from toggling it.
     */
    public void setBitmap(Bitmap bitmap) {
        useImage = (bitmap != null);
        imagePicker.setSrcBitmap(bitmap);
        findViewById(R.id.switcher).setVisibility(useImage ? View.VISIBLE : View.GONE);
    }
}
