/*
 * Binds the animated_menu_icon_layout, whose FrameLayout root holds two ImageViews reached through
 * imageView0 and imageView1. inflate creates the tree, and bind finds both images under the root
 * before the private constructor stores them.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class AnimatedMenuIconLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView0;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public static AnimatedMenuIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedMenuIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters only; adding to the parent happens below
    // and only when asked.
    View root = inflater.inflate(R.layout.animated_menu_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private AnimatedMenuIconLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView0, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.imageView0 = imageView0;
    this.imageView1 = imageView1;
  }

  /**
   * If neither image is present this fails with a NullPointerException naming imageView0, since
   * that ID is tried first. A root that is not a FrameLayout fails the cast in the return
   * statement.
   */
  @NonNull
  public static AnimatedMenuIconLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.imageView0;
      ImageView imageView0 = ViewBindings.findChildViewById(rootView, id);
      if (imageView0 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Both images were found, so every field of the new binding is non-null.
      return new AnimatedMenuIconLayoutBinding((FrameLayout) rootView, imageView0, imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
