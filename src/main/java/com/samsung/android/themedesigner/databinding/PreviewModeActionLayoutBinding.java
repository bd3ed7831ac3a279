/*
 * Wraps the preview_mode_action_layout view tree, whose root is itself an AnimatedMenuIcon, so the
 * root and the single public view are one object. Both inflate overloads build the tree and pass
 * it to bind, which casts the root and constructs the binding without any child lookups.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.AnimatedMenuIcon;

public final class PreviewModeActionLayoutBinding implements ViewBinding {
  @NonNull
  private final AnimatedMenuIcon rootView;

  @NonNull
  public final AnimatedMenuIcon myActionLayout;

  @NonNull
  public static PreviewModeActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewModeActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_mode_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AnimatedMenuIcon getRoot() {
    return rootView;
  }

  private PreviewModeActionLayoutBinding(@NonNull AnimatedMenuIcon rootView,
      @NonNull AnimatedMenuIcon myActionLayout) {
    this.rootView = rootView;
    this.myActionLayout = myActionLayout;
  }

  @NonNull
  public static PreviewModeActionLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any other view type; both constructor arguments receive this
    // one reference.
    AnimatedMenuIcon myActionLayout = (AnimatedMenuIcon) rootView;

    return new PreviewModeActionLayoutBinding((AnimatedMenuIcon) rootView, myActionLayout);
  }
}
