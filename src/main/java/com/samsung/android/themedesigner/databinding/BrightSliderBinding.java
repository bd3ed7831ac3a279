/*
 * Wraps the bright_slider layout, whose RelativeLayout root has no bound children, so the binding
 * holds only the root view.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;

public final class BrightSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public static BrightSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bright_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private BrightSliderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Does no ID lookups. It only rejects a null root and casts it, so any View that is not a
   * RelativeLayout fails with ClassCastException.
   */
  @NonNull
  public static BrightSliderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check gives a clear
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BrightSliderBinding((RelativeLayout) rootView);
  }
}
