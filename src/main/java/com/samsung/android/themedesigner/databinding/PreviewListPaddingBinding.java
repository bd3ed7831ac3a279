/*
 * Binds the preview list padding layout, whose root is a ConstraintLayout with no child views to
 * expose. inflate creates the view and passes it to bind, which only checks for null and casts the
 * root, so getRoot is the only view this binding offers.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;

/**
 * The sole field; with no child views bound, callers reach everything through getRoot.
 */
public final class PreviewListPaddingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PreviewListPaddingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewListPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewListPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_list_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewListPaddingBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard against a null root, since no lookup runs here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new PreviewListPaddingBinding((ConstraintLayout) rootView);
  }
}
