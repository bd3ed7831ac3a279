/*
 * Binds the circle_customized_item_layout, a ConstraintLayout root holding a clear icon, a
 * selected image and three indicator views. inflate builds the tree from the resource, and bind
 * looks up all five children under the root. bind then passes them to the private constructor in a
 * fixed order.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class CircleCustomizedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  /**
   * indicator1 to indicator3 are bound as plain View, so only View methods such as visibility or
   * background apply without a cast.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final ImageView selected;

  @NonNull
  public static CircleCustomizedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleCustomizedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root; a non-null parent only supplies
    // its layout parameters.
    View root = inflater.inflate(R.layout.circle_customized_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CircleCustomizedItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearIcon, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.selected = selected;
  }

  /**
   * Requires all five IDs to be present under a ConstraintLayout root.
   */
  @NonNull
  public static CircleCustomizedItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run in the order clear_icon, indicator1, indicator2, indicator3, selected. For
    // example, if indicator2 and selected are both absent, the break at indicator2 fires first and
    // that name is reported.
    missingId: {
      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. The three indicators share a
      // type, so swapping two of them would still compile but bind the wrong views.
      return new CircleCustomizedItemLayoutBinding((ConstraintLayout) rootView, clearIcon,
          indicator1, indicator2, indicator3, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
