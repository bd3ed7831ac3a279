/*
 * Shows the wallpaper's dominant colors, stored as HSV float arrays, as a row of circle swatches
 * that switches between an expanded list and a single collapsed swatch. Tapping a swatch while
 * expanded records it as the selection for the current light or dark mode, applies it as the
 * theme's main color through ThemeManager, and collapses the list. Tapping the collapsed swatch
 * expands it again. The last swatch is editable: choosing it opens a color picker whose result
 * overwrites that last HSV entry in place. save and load keep the selections for both modes.
 */
package com.samsung.android.themedesigner;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.themedesigner.theme.ThemeConfig;
import com.samsung.android.themedesigner.theme.ThemeManager;
import com.samsung.android.themedesigner.theme.ThemeUtils;
import com.samsung.android.themedesigner.theme.WallpaperHolder;

import java.util.function.Consumer;

import app.ui.ImageUtils;
import app.ui.OverlaySaveData;

public class DominantColorChooserAdapter extends RecyclerView.Adapter {
    private final AppCompatActivity activity;
    private final ColorPickerDialogFragment colorPickerDialog;
    /**
     * True while the list is collapsed to one swatch. getItemCount and setData read it, and every
     * swatch click flips it.
     */
    private boolean isShinked;
    private Consumer<Boolean> clickConsumer;
    /**
     * Indices into the dominant-color array selected in light and dark mode. initSelected sets
     * both to the same value, and save and load keep them under the keys selectedLight and
     * selectedDark.
     */
    private int selectedLight;
    private int selectedDark;

    public DominantColorChooserAdapter(final AppCompatActivity activity) {
        this.selectedLight = 0;
        this.selectedDark = 0;
        this.isShinked = false;
        this.clickConsumer = null;
        this.activity = activity;
        this.colorPickerDialog = ColorPickerDialogFragment.newInstance();
    }

    private void showColorPicker(final int color) {
        // Computed before the click handler toggles isShinked, so the count is still the full
        // array length and lastIdx is the last entry; for example, 5 colors give 4.
        final int lastIdx = this.getItemCount() - 1;
        // The picker opens only when no other dialog holds the shared busy flag and ThemeManager
        // is ready; otherwise the call does nothing.
        if (!ThemeUtils.busy && ThemeManager.getInstance().isReady()) {
            final Bitmap bitmap = ThemeManager.getInstance().getBitmap("wallpaper");
            this.colorPickerDialog.setCurrentColor(color);
            this.colorPickerDialog.setBitmap(bitmap);
            this.colorPickerDialog.setRecentColors(ColorPickerDialogFragment.getRecents());
            this.colorPickerDialog.show(this.activity.getSupportFragmentManager(), "IconDialog");
            this.colorPickerDialog.setListener(new Consumer<Integer>() {
                @Override
                public void accept(final Integer pickedColor) {
                    // The wallpaper is read again when a color is picked. If no dominant colors
                    // exist by then, the pick is dropped and is not even added to the recent
                    // colors.
                    final WallpaperHolder wallpaperHolder = ThemeConfig.getInstance().wallpaper;
                    float[][] dominantColors;
                    if (wallpaperHolder == null) {
                        dominantColors = null;
                    } else {
                        dominantColors = wallpaperHolder.getDominantColors();
                    }
                    if (dominantColors == null) {
                        return;
                    }
                    ColorPickerDialogFragment.addRecent(pickedColor);
                    // colorToHSV writes into the array it is given, so the picked color replaces
                    // the last dominant entry itself and later binds show it.
                    Color.colorToHSV(pickedColor, dominantColors[lastIdx]);
                    final ThemeManager instance = ThemeManager.getInstance();
                    instance.setMainColor(dominantColors[lastIdx], instance.isLightMode());
                    instance.refresh();
                }
            });
            // Set after showing, so further pickers and name dialogs stay blocked until something
            // clears the flag.
            ThemeUtils.busy = true;
        }
    }

    public int getItemCount() {
        final WallpaperHolder wallpaperHolder = ThemeConfig.getInstance().wallpaper;
        float[][] dominantColors;
        if (wallpaperHolder == null) {
            dominantColors = null;
        } else {
            dominantColors = wallpaperHolder.getDominantColors();
        }
        // With no wallpaper or no dominant colors the list is empty. Collapsed mode shows one
        // item; otherwise there is one item per color.
        if (dominantColors == null) {
            return 0;
        }
        if (this.isShinked) {
            return 1;
        }
        final WallpaperHolder wallpaperHolder2 = ThemeConfig.getInstance().wallpaper;
        float[][] currentColors;
        if (wallpaperHolder2 == null) {
            currentColors = null;
        } else {
            currentColors = wallpaperHolder2.getDominantColors();
        }
        return currentColors.length;
    }

    public void initSelected(final int selectedLight) {
        this.selectedLight = selectedLight;
        this.selectedDark = selectedLight;
    }

    /**
     * Null data leaves both selections untouched. A key that cannot be read keeps its previous
     * value, and the other key can still load.
     */
    public void load(final OverlaySaveData overlaySaveData) {
        if (overlaySaveData == null) {
            return;
        }
        try {
            this.selectedLight = overlaySaveData.getInt("selectedLight");
        } catch (Exception ex) {}
        try {
            this.selectedDark = overlaySaveData.getInt("selectedDark");
        } catch (Exception ex2) {}
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((MyViewHolder) viewHolder).setData(position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dominant_color_list_item, viewGroup, false));
    }

    public OverlaySaveData save() {
        final OverlaySaveData overlaySaveData = new OverlaySaveData();
        overlaySaveData.putValue("selectedLight", this.selectedLight);
        overlaySaveData.putValue("selectedDark", this.selectedDark);
        return overlaySaveData;
    }

    public void setColorSelectedListener(final Consumer<Boolean> clickConsumer) {
        this.clickConsumer = clickConsumer;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(final View view) {
            super(view);
        }

        /**
         * Each bind reads the current wallpaper colors and light mode. In collapsed mode the
         * position is 0, and the shown color comes from the selected index of the current mode
         * instead.
         */
        public void setData(final int position) {
            final WallpaperHolder wallpaperHolder = ThemeConfig.getInstance().wallpaper;
            float[][] dominantColors;
            if (wallpaperHolder == null) {
                dominantColors = null;
            } else {
                dominantColors = wallpaperHolder.getDominantColors();
            }
            final boolean lightMode = ThemeManager.getInstance().isLightMode();
            if (dominantColors == null) {
                return;
            }
            int color = Color.HSVToColor(dominantColors[position]);
            if (DominantColorChooserAdapter.this.isShinked) {
                // Collapsed: the check always shows, and the edit icon shows only when the
                // selected index is the last entry, for example index 4 of 5 colors.
                color = Color.HSVToColor(dominantColors[(lightMode ? DominantColorChooserAdapter.this.selectedLight : DominantColorChooserAdapter.this.selectedDark)]);
                this.itemView.findViewById(R.id.check).setVisibility(View.VISIBLE);
                this.itemView.findViewById(R.id.edit).setVisibility((dominantColors.length - 1 == (lightMode ? DominantColorChooserAdapter.this.selectedLight : DominantColorChooserAdapter.this.selectedDark)) ? View.VISIBLE : View.GONE);
            } else {
                // Expanded: the check marks the selected position for the current mode, and the
                // edit icon marks the last position.
                this.itemView.findViewById(R.id.check).setVisibility((position == (lightMode ? DominantColorChooserAdapter.this.selectedLight : DominantColorChooserAdapter.this.selectedDark)) ? View.VISIBLE : View.GONE);
                this.itemView.findViewById(R.id.edit).setVisibility((position == DominantColorChooserAdapter.this.getItemCount() - 1) ? View.VISIBLE : View.GONE);
            }
            // Index the click handler applies; only the expanded branch uses it, and there it
            // equals position.
            int index;
            if (DominantColorChooserAdapter.this.isShinked) {
                index = DominantColorChooserAdapter.this.selectedLight;
            } else {
                index = position;
            }
            // The outline is the swatch color mixed 20 percent toward a color from the current
            // theme palette.
            final int strokeColor = ColorUtils.blendARGB(color, ThemeManager.getInstance().getColors().getColor(7), 0.2f);
            this.itemView.findViewById(R.id.color).setBackground(ImageUtils.createCircleDrawable(color, strokeColor));
            // The icon tint is one of two fixed values, chosen by whether the swatch is dark, so
            // the icons stay visible on it.
            final boolean dark = app.ui.ThemeUtils.isDarkColor(color);
            ((ImageView) this.itemView.findViewById(R.id.check)).setImageTintList(ColorStateList.valueOf(dark ? -1 : -16777216));
            ((ImageView) this.itemView.findViewById(R.id.edit)).setImageTintList(ColorStateList.valueOf(dark ? -1 : -16777216));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // lightMode was captured at bind time, so a click writes the selection for the
                    // mode that was active when the row was bound.
                    int selected = lightMode ? DominantColorChooserAdapter.this.selectedLight : DominantColorChooserAdapter.this.selectedDark;
                    if (!DominantColorChooserAdapter.this.isShinked) {
                        // Tapping the already selected swatch again skips reapplying the main
                        // color and the refresh.
                        if (selected != index) {
                            final ThemeManager instance = ThemeManager.getInstance();
                            instance.setMainColor(dominantColors[index], instance.isLightMode());
                            instance.refresh();
                        }
                        if (lightMode) {
                            DominantColorChooserAdapter.this.selectedLight = index;
                        } else {
                            DominantColorChooserAdapter.this.selectedDark = index;
                        }
                        // The last entry is selected and also opens the picker, seeded with its
                        // current color.
                        if (index == dominantColors.length - 1) {
                            DominantColorChooserAdapter.this.showColorPicker(Color.HSVToColor(dominantColors[index]));
                        }
                    }
                    // Every tap flips the collapsed state, so a tap while collapsed only expands
                    // the list. The consumer receives the new collapsed value.
                    DominantColorChooserAdapter.this.isShinked = !DominantColorChooserAdapter.this.isShinked;
                    if (DominantColorChooserAdapter.this.clickConsumer != null) {
                        DominantColorChooserAdapter.this.clickConsumer.accept(DominantColorChooserAdapter.this.isShinked);
                    }
                    // A full refresh is needed because the item count changes between one and the
                    // number of colors.
                    DominantColorChooserAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
