/*
 * Binds the color_picker_recent_item layout, whose root view is itself the view exposed as
 * recent3.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;

public final class ColorPickerRecentItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View recent3;

  @NonNull
  public static ColorPickerRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_picker_recent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind passes the same object for both arguments, so rootView and recent3 always refer to one
   * view.
   */
  private ColorPickerRecentItemBinding(@NonNull View rootView, @NonNull View recent3) {
    this.rootView = rootView;
    this.recent3 = recent3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerRecentItemBinding bind(@NonNull View rootView) {
    // No ID lookup is done because the root is the only bound view. This null check is the only
    // failure bind can report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing rootView twice makes recent3 an alias of the root, and no cast is needed since both
    // are typed View.
    return new ColorPickerRecentItemBinding(rootView, rootView);
  }
}
