/*
 * Binds the icon editing screen, giving typed access to the IconEditView, a RecyclerView, a
 * toolbar and the icon and tray colour controls. inflate loads R.layout.activity_icon_edit and
 * forwards its root to bind. bind resolves fifteen children one by one and treats the root itself
 * as the contents field, then passes all sixteen views plus the root to the private constructor.
 * If any lookup returns null, construction stops and a NullPointerException names the ID that
 * failed.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.IconEditView;

public final class ActivityIconEditBinding implements ViewBinding {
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
  public final LinearLayout colorLayout;

  @NonNull
  public final TextView colorTitle;

  /**
   * Refers to the root ConstraintLayout itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contents;

  @NonNull
  public final TextView iconColorTitle;

  @NonNull
  public final IconEditView iconEditView;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView shapeTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trayColorTitle;

  /**
   * Takes seventeen views in a fixed positional order; bind must pass them in this exact order,
   * since several share a type and a swap would still compile.
   */
  private ActivityIconEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeIconColor, @NonNull ConstraintLayout changeTrayColor,
      @NonNull ImageView clearIcon, @NonNull ImageView clearIcon1, @NonNull View colorCircle,
      @NonNull View colorCircle1, @NonNull LinearLayout colorLayout, @NonNull TextView colorTitle,
      @NonNull ConstraintLayout contents, @NonNull TextView iconColorTitle,
      @NonNull IconEditView iconEditView, @NonNull LinearLayout menuContainer,
      @NonNull RecyclerView recycler, @NonNull TextView shapeTitle, @NonNull Toolbar toolbar,
      @NonNull TextView trayColorTitle) {
    this.rootView = rootView;
    this.changeIconColor = changeIconColor;
    this.changeTrayColor = changeTrayColor;
    this.clearIcon = clearIcon;
    this.clearIcon1 = clearIcon1;
    this.colorCircle = colorCircle;
    this.colorCircle1 = colorCircle1;
    this.colorLayout = colorLayout;
    this.colorTitle = colorTitle;
    this.contents = contents;
    this.iconColorTitle = iconColorTitle;
    this.iconEditView = iconEditView;
    this.menuContainer = menuContainer;
    this.recycler = recycler;
    this.shapeTitle = shapeTitle;
    this.toolbar = toolbar;
    this.trayColorTitle = trayColorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the resulting root is not attached anywhere.
   */
  @NonNull
  public static ActivityIconEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params; with true, it must be non-null
   * because the root is added to it.
   */
  @NonNull
  public static ActivityIconEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_icon_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one sets id first so the error path can report which view
   * was absent.
   */
  @NonNull
  public static ActivityIconEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.color_layout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      // The cast happens mid-sequence, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, after the color lookups have already succeeded.
      ConstraintLayout contents = (ConstraintLayout) rootView;

      id = R.id.icon_color_title;
      TextView iconColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconColorTitle == null) {
        break missingId;
      }

      // The typed local forces the found view to be an IconEditView; a view of another class under
      // this ID fails with a ClassCastException at this assignment.
      id = R.id.icon_edit_view;
      IconEditView iconEditView = ViewBindings.findChildViewById(rootView, id);
      if (iconEditView == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shape_title;
      TextView shapeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shapeTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tray_color_title;
      TextView trayColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (trayColorTitle == null) {
        break missingId;
      }

      // rootView is passed twice, first as the private root and again as contents through the
      // earlier cast local.
      return new ActivityIconEditBinding((ConstraintLayout) rootView, changeIconColor,
          changeTrayColor, clearIcon, clearIcon1, colorCircle, colorCircle1, colorLayout,
          colorTitle, contents, iconColorTitle, iconEditView, menuContainer, recycler, shapeTitle,
          toolbar, trayColorTitle);
    }
    // Example: if tray_color_title is absent, every earlier lookup succeeds, id ends as
    // R.id.tray_color_title, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
