/*
 * Binds the fragment_terms layout to typed fields: a LinearLayout with id agree, a content
 * TextView, an ImageView and two more TextViews. inflate builds the tree and calls bind. bind
 * checks the five ids in a fixed order and breaks to a single NullPointerException on the first
 * one that is absent. It returns a binding that holds all five views plus the ConstraintLayout
 * root only when every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from id agree as a LinearLayout, so a view of another class under that id makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout agree;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView testButtonIcon;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentTermsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout agree,
      @NonNull TextView content, @NonNull ImageView testButtonIcon, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.agree = agree;
    this.content = content;
    this.testButtonIcon = testButtonIcon;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The check order is agree, content, test_button_icon, textView2, textView3. If content and
      // textView3 are both missing, the message names content, because the break comes at the
      // first failure.
      id = R.id.agree;
      LinearLayout agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // All five children are found before this cast, so a root that is not a ConstraintLayout
      // fails only here, with ClassCastException.
      return new FragmentTermsBinding((ConstraintLayout) rootView, agree, content, testButtonIcon,
          textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
