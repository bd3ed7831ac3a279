/*
 * Binds the circle_rect_layout, a ConstraintLayout root with two ImageViews, clearIcon and
 * selected. inflate builds the tree, and bind finds both images by ID under the root before the
 * private constructor stores them.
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

public final class CircleRectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clearIcon and selected use the same IDs as in CircleCustomizedItemLayoutBinding, but each
   * binding searches only under its own root, so the two never pick up each other's views.
   */
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView selected;

  @NonNull
  public static CircleRectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleRectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_rect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CircleRectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearIcon, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.selected = selected;
  }

  /**
   * clear_icon is checked before selected, so it is the one named when both cannot be found. A
   * root other than a ConstraintLayout fails the final cast.
   */
  @NonNull
  public static CircleRectLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new CircleRectLayoutBinding((ConstraintLayout) rootView, clearIcon, selected);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
