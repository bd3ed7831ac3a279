/*
 * Shows a colour picker dialog and hands the colour chosen with OK to a caller's Consumer.
 * showColorPicker builds and configures the fragment, and the ColorPickerView writes every change
 * into selectedColor, which OK reads. When alpha is off, OK forces the colour opaque. The colour
 * is then moved to the front of a static, process-wide list of six recent colours, which the first
 * newInstance call seeds with random colours. onDismiss resets ThemeUtils.dialogShowing when the
 * dialog closes.
 */
package com.samsung.android.themedesigner;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.android.themedesigner.view.ColorPickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Predicate;


public class ColorPickerDialogFragment extends DialogFragment {
    /**
     * Newest colour first. It is created by newInstance, so getRecents and addRecent need
     * newInstance to have run once.
     */
    private static ArrayList recentColorHolder;
    private int currentColor;
    private View view;
    boolean useAlpha = false;
    private int[] recentColors;
    /**
     * Boxed so it can be compared and unboxed in initView and in the OK handler.
     */
    private Integer selectedColor;
    Bitmap bitmap = null;
    private Consumer<Integer> listener;

    public static void showColorPicker(FragmentActivity context, int currentColor,
                                       boolean isAlphaEnabled, Bitmap bitmap,
                                       Consumer<Integer> consumer) {
        // When ThemeUtils.tryShowDialog returns false, nothing is built or shown.
        if (!ThemeUtils.tryShowDialog())
            return;
        ColorPickerDialogFragment colorPicker = ColorPickerDialogFragment.newInstance();
        // Order matters: setCurrentColor reads useAlpha to decide whether to force opaque, and it
        // also sets selectedColor, so OK without a new choice answers the current colour.
        colorPicker.useAlpha(isAlphaEnabled);
        colorPicker.setBitmap(bitmap);
        colorPicker.setCurrentColor(currentColor);
        colorPicker.setRecentColors(getRecents());
        colorPicker.show(context.getSupportFragmentManager(), "IconDialog");
        // Setting the listener after show works because it is only read when OK is clicked. The
        // wrapper records the colour in the recents before forwarding it.
        colorPicker.setListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer color) {
                addRecent(color);
                consumer.accept(color);
            }
        });
    }

    public static void showColorPicker(FragmentActivity context, int currentColor,
                                       Consumer<Integer> consumer) {
        // This form gives an opaque-only picker with no bitmap.
        showColorPicker(context, currentColor, false, null, consumer);
    }

    public static void addRecent(int color) {
        // Every equal entry is removed first, so the colour appears once, at the front. With
        // [A,B,C,D,E,F], adding C gives [C,A,B,D,E,F]; adding a new G gives [G,A,B,C,D,E] and
        // drops F.
        recentColorHolder.removeIf(new Predicate() {
            @Override
            public boolean test(Object o) {
                return ((Integer) o) == color;
            }
        });
        recentColorHolder.add(0, color);
        recentColorHolder = new ArrayList(recentColorHolder.subList(0, 6));
    }

    /**
     * These static accessors let the anonymous listeners reach the private fields.
     */
    public static Consumer getListener(ColorPickerDialogFragment colorPickerDialogFragment) {
        return colorPickerDialogFragment.listener;
    }

    public static Integer getSelectedColor(ColorPickerDialogFragment colorPickerDialogFragment) {
        return colorPickerDialogFragment.selectedColor;
    }

    public static void assignSelectedColor(ColorPickerDialogFragment colorPickerDialogFragment, Integer color) {
        colorPickerDialogFragment.selectedColor = color;
    }

    /**
     * The int array keeps the list order, newest first.
     */
    public static int[] getRecents() {
        int c = recentColorHolder.size();
        int[] ret = new int[c];
        Iterator iterator = recentColorHolder.iterator();
        for (int i = 0; i < c; i++) {
            ret[i] = (int)iterator.next();
        }
        return ret;
    }

    /**
     * Seeds the list with six random HSV colours.
     */
    private static void initRecentHolder() {
        recentColorHolder = new ArrayList();
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
        recentColorHolder.add(0, Color.HSVToColor(app.ui.ThemeUtils.randomHsvColor()));
    }

    /**
     * Must run after the view is inflated; it pushes the stored settings into the ColorPickerView.
     */
    private void initView() {
        ColorPickerView cpView = (ColorPickerView)view.findViewById(R.id.colorPicker);
        cpView.enableAlpha(this.useAlpha);
        cpView.setCurrentColor(this.currentColor);
        cpView.setBitmap(this.bitmap);
        // The selected colour is pushed only when it differs from the current one.
        if (this.currentColor != this.selectedColor)
            cpView.setSelectedColor(this.selectedColor);
        cpView.setRecentColors(this.recentColors);
        // Each picked colour replaces selectedColor, so OK reports the latest pick.
        cpView.setColorChangedListener(new Consumer<Integer>() {
            @Override
            public void accept(Integer color) {
                assignSelectedColor(ColorPickerDialogFragment.this, color);
            }
        });
    }

    public static ColorPickerDialogFragment newInstance() {
        if (recentColorHolder == null) initRecentHolder();
        return new ColorPickerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener and colours live only in fields set by showColorPicker, so a recreated
        // instance would lack them; it is dismissed instead.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }

        // A context is required.
        Activity context = getActivity();
        if (context == null) {
            return null;
        }

        AlertDialog.Builder colorDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        this.view = inflater.inflate(R.layout.dialog_color_picker, null);
        initView();
        colorDialog.setView(this.view);
        colorDialog.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                boolean useAlpha = ColorPickerDialogFragment.this.useAlpha;
                int selectedColor = getSelectedColor(ColorPickerDialogFragment.this);
                // For example, 0x00336699 becomes 0xFF336699 when alpha is disabled.
                if (!useAlpha) selectedColor |= 0xFF000000;
                String hex = Integer.toHexString(selectedColor);
                // With no listener set, OK just closes the dialog.
                if (getListener(ColorPickerDialogFragment.this) != null) {
                    getListener(ColorPickerDialogFragment.this).accept(selectedColor);
                }
            }
        });
        // Cancel only closes the dialog; selectedColor is never reported.
        colorDialog.setNegativeButton(17039360, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        return colorDialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ThemeUtils.dialogShowing = false;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCurrentColor(int color) {
        // With alpha off, 0x80FF0000 is stored as 0xFFFF0000. selectedColor is reset to match, so
        // OK without a new pick returns this colour.
        if (!this.useAlpha) {
            color = Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color));
        }
        this.currentColor = color;
        this.selectedColor = this.currentColor;
    }

    public void setListener(Consumer<Integer> listener) {
        this.listener = listener;
    }

    public void setRecentColors(int[] recentColors) {
        this.recentColors = recentColors;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void useAlpha(boolean value) {
        this.useAlpha = value;
    }
}
