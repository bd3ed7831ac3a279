/*
 * Binds the views of the fragment_permission layout, whose root is a LinearLayout, to typed final
 * fields. inflate builds the tree and calls bind, which looks up five ids in order and constructs
 * the object only if all are found; otherwise a NullPointerException names the first absent id.
 * Unlike the other bindings, the root is not exposed as a separate field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentPermissionBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; none of the public fields refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout start;

  @NonNull
  public final ImageView testButtonIcon;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout start,
      @NonNull ImageView testButtonIcon, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.start = start;
    this.testButtonIcon = testButtonIcon;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayout only when the object is constructed, so a root of another
   * type passes all five lookups and then fails with ClassCastException.
   */
  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.start;
      LinearLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.test_button_icon;
      ImageView testButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (testButtonIcon == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentPermissionBinding((LinearLayout) rootView, linearLayout, start,
          testButtonIcon, textView2, textView3);
    }
    // For example, if textView2 and textView3 are both absent, the block exits at textView2, and
    // the message ends with a name of the form <package>:id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
