/*
 * Binds the install theme action layout, whose root is itself an InstallThemeIcon with no child
 * views to look up. inflate builds the view and hands it to bind, which only casts the root.
 * getRoot and myActionLayout return the same object.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.InstallThemeIcon;

public final class InstallThemeActionLayoutBinding implements ViewBinding {
  @NonNull
  private final InstallThemeIcon rootView;

  @NonNull
  public final InstallThemeIcon myActionLayout;

  private InstallThemeActionLayoutBinding(@NonNull InstallThemeIcon rootView,
      @NonNull InstallThemeIcon myActionLayout) {
    this.rootView = rootView;
    this.myActionLayout = myActionLayout;
  }

  @Override
  @NonNull
  public InstallThemeIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallThemeActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallThemeActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.install_theme_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallThemeActionLayoutBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard, since bind performs no child lookup that would
    // fail first; the exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an InstallThemeIcon; apart from a null root,
    // that is the only way bind fails.
    InstallThemeIcon myActionLayout = (InstallThemeIcon) rootView;

    return new InstallThemeActionLayoutBinding((InstallThemeIcon) rootView, myActionLayout);
  }
}
