/*
 * Holds typed references to the views of the icon pack menu layout: its root ConstraintLayout plus
 * containers, titles, color circles, clear icons, a RecyclerView and a seek bar, each looked up
 * once. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or from bind directly on a view inflated elsewhere. bind checks the required views in a
 * fixed order and throws on the first one that is absent, so a returned binding has every field
 * set. menuContainer and rootView hold the same root object.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class IconpackMenuContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout changeIconColor;

  @NonNull
  public final ConstraintLayout changeTrayColor;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView clearIcon1;

  @NonNull
  public final View colorCircle;

  @NonNull
  public final View colorCircle1;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ConstraintLayout detailOptionContainer;

  /**
   * Typed as a plain View, so callers must cast it to reach any widget-specific methods.
   */
  @NonNull
  public final View detailOptionSwitch;

  @NonNull
  public final TextView iconColorTitle;

  /**
   * The same object as rootView and as getRoot's result, taken by casting the root in bind rather
   * than by a lookup.
   */
  @NonNull
  public final ConstraintLayout menuContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SeslSeekBar seekBar;

  @NonNull
  public final TextView shapeTitle;

  @NonNull
  public final TextView sizeTitle;

  @NonNull
  public final LinearLayout trayColorContainer;

  @NonNull
  public final TextView trayColorTitle;

  private IconpackMenuContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeIconColor, @NonNull ConstraintLayout changeTrayColor,
      @NonNull ImageView clearIcon, @NonNull ImageView clearIcon1, @NonNull View colorCircle,
      @NonNull View colorCircle1, @NonNull TextView colorTitle,
      @NonNull ConstraintLayout detailOptionContainer, @NonNull View detailOptionSwitch,
      @NonNull TextView iconColorTitle, @NonNull ConstraintLayout menuContainer,
      @NonNull RecyclerView recycler, @NonNull SeslSeekBar seekBar, @NonNull TextView shapeTitle,
      @NonNull TextView sizeTitle, @NonNull LinearLayout trayColorContainer,
      @NonNull TextView trayColorTitle) {
    this.rootView = rootView;
    this.changeIconColor = changeIconColor;
    this.changeTrayColor = changeTrayColor;
    this.clearIcon = clearIcon;
    this.clearIcon1 = clearIcon1;
    this.colorCircle = colorCircle;
    this.colorCircle1 = colorCircle1;
    this.colorTitle = colorTitle;
    this.detailOptionContainer = detailOptionContainer;
    this.detailOptionSwitch = detailOptionSwitch;
    this.iconColorTitle = iconColorTitle;
    this.menuContainer = menuContainer;
    this.recycler = recycler;
    this.seekBar = seekBar;
    this.shapeTitle = shapeTitle;
    this.sizeTitle = sizeTitle;
    this.trayColorContainer = trayColorContainer;
    this.trayColorTitle = trayColorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconpackMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconpackMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives its layout params; false keeps the inflater
    // from attaching it, and the attach below is done only when asked.
    View root = inflater.inflate(R.layout.iconpack_menu_container, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconpackMenuContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming exactly the view
    // that was not found; if several are absent, this order decides which one the message reports.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to the declared type on assignment, so a view of another class under this ID throws
      // ClassCastException.
      id = R.id.change_icon_color;
      ConstraintLayout changeIconColor = ViewBindings.findChildViewById(rootView, id);
      if (changeIconColor == null) {
        break missingId;
      }

      id = R.id.change_tray_color;
      ConstraintLayout changeTrayColor = ViewBindings.findChildViewById(rootView, id);
      if (changeTrayColor == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon1 == null) {
        break missingId;
      }

      id = R.id.color_circle;
      View colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.color_circle;
      View colorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle1 == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.detail_option_container;
      ConstraintLayout detailOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailOptionContainer == null) {
        break missingId;
      }

      id = R.id.detail_option_switch;
      View detailOptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (detailOptionSwitch == null) {
        break missingId;
      }

      id = R.id.icon_color_title;
      TextView iconColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconColorTitle == null) {
        break missingId;
      }

      // No lookup is made here because findChildViewById searches only below rootView; the root is
      // cast instead, which throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout menuContainer = (ConstraintLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeslSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.shape_title;
      TextView shapeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shapeTitle == null) {
        break missingId;
      }

      id = R.id.size_title;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      id = R.id.tray_color_container;
      LinearLayout trayColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (trayColorContainer == null) {
        break missingId;
      }

      id = R.id.tray_color_title;
      TextView trayColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (trayColorTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point. Their order must match the constructor's
      // parameters; several share a type, so a swap would still compile.
      return new IconpackMenuContainerBinding((ConstraintLayout) rootView, changeIconColor,
          changeTrayColor, clearIcon, clearIcon1, colorCircle, colorCircle1, colorTitle,
          detailOptionContainer, detailOptionSwitch, iconColorTitle, menuContainer, recycler,
          seekBar, shapeTitle, sizeTitle, trayColorContainer, trayColorTitle);
    }
    // getResourceName turns the failed ID into a full name such as package:id/entry for the
    // message; it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
