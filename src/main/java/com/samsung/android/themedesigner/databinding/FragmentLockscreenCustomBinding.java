/*
 * Binds the views of the fragment_lockscreen_custom layout to typed final fields, including an
 * android.widget.Switch. inflate builds the tree and calls bind, which checks each required id in
 * order and builds the object only if all are present; the first absent id is reported in a
 * NullPointerException. The root ConstraintLayout is exposed both through getRoot and as contents.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentLockscreenCustomBinding implements ViewBinding {
  /**
   * The same object as contents; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout change;

  @NonNull
  public final ImageView colorCircle;

  @NonNull
  public final ImageView colorCircle1;

  @NonNull
  public final ConstraintLayout contents;

  @NonNull
  public final ConstraintLayout crop;

  @NonNull
  public final Switch locKSwitch;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView preview1;

  @NonNull
  public final ViewSwitcher switcher;

  private FragmentLockscreenCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout change, @NonNull ImageView colorCircle,
      @NonNull ImageView colorCircle1, @NonNull ConstraintLayout contents,
      @NonNull ConstraintLayout crop, @NonNull Switch locKSwitch, @NonNull ImageView preview,
      @NonNull ImageView preview1, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.change = change;
    this.colorCircle = colorCircle;
    this.colorCircle1 = colorCircle1;
    this.contents = contents;
    this.crop = crop;
    this.locKSwitch = locKSwitch;
    this.preview = preview;
    this.preview1 = preview1;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockscreenCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent-derived layout parameters are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockscreenCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it instead, and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lockscreen_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast to ConstraintLayout comes after the change and color_circle lookups, so a root
   * of another type can still report a missing view if one of those is absent.
   */
  @NonNull
  public static FragmentLockscreenCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change;
      ConstraintLayout change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.color_circle;
      ImageView colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.color_circle;
      ImageView colorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle1 == null) {
        break missingId;
      }

      // The root is used directly, since findChildViewById searches only its descendants.
      ConstraintLayout contents = (ConstraintLayout) rootView;

      id = R.id.crop;
      ConstraintLayout crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.locK_switch;
      Switch locKSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locKSwitch == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview1;
      ImageView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new FragmentLockscreenCustomBinding((ConstraintLayout) rootView, change, colorCircle,
          colorCircle1, contents, crop, locKSwitch, preview, preview1, switcher);
    }
    // For example, if change and crop are both absent, the block exits at change, and the message
    // names it in the form <package>:id/change.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
