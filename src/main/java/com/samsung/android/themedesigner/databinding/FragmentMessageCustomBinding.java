/*
 * Binds the views of the fragment_message_custom layout to typed final fields, most of them
 * CircleLayout views from the app's own view package. inflate builds the tree and calls bind,
 * which casts the root, then looks up each required id in a fixed order. The object is constructed
 * only when every lookup succeeds; otherwise a NullPointerException names the first absent id.
 * After construction the fields never change.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.CircleLayout;

public final class FragmentMessageCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot and passed in as the same object as contents.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contents;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final CircleLayout linkText;

  @NonNull
  public final CircleLayout photoIdBackground;

  @NonNull
  public final CircleLayout photoIdText;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView preview1;

  @NonNull
  public final CircleLayout receiveBackground;

  @NonNull
  public final CircleLayout receiveText;

  @NonNull
  public final CircleLayout sentBackground;

  @NonNull
  public final CircleLayout sentText;

  @NonNull
  public final ViewSwitcher switcher;

  private FragmentMessageCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contents, @NonNull LinearLayout linearLayout2,
      @NonNull CircleLayout linkText, @NonNull CircleLayout photoIdBackground,
      @NonNull CircleLayout photoIdText, @NonNull ImageView preview, @NonNull ImageView preview1,
      @NonNull CircleLayout receiveBackground, @NonNull CircleLayout receiveText,
      @NonNull CircleLayout sentBackground, @NonNull CircleLayout sentText,
      @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.contents = contents;
    this.linearLayout2 = linearLayout2;
    this.linkText = linkText;
    this.photoIdBackground = photoIdBackground;
    this.photoIdText = photoIdText;
    this.preview = preview;
    this.preview1 = preview1;
    this.receiveBackground = receiveBackground;
    this.receiveText = receiveText;
    this.sentBackground = sentBackground;
    this.sentText = sentText;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout parameters are applied and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root, because the cast comes before any lookup; another root type
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentMessageCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root has to be taken by cast, since findChildViewById searches only below it.
      ConstraintLayout contents = (ConstraintLayout) rootView;
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.link_text;
      // findChildViewById returns its result cast to the declared type, so a view with this id but
      // not of type CircleLayout fails with ClassCastException here instead of being reported as
      // missing.
      CircleLayout linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.photo_id_background;
      CircleLayout photoIdBackground = ViewBindings.findChildViewById(rootView, id);
      if (photoIdBackground == null) {
        break missingId;
      }

      id = R.id.photo_id_text;
      CircleLayout photoIdText = ViewBindings.findChildViewById(rootView, id);
      if (photoIdText == null) {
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

      id = R.id.receive_background;
      CircleLayout receiveBackground = ViewBindings.findChildViewById(rootView, id);
      if (receiveBackground == null) {
        break missingId;
      }

      id = R.id.receive_text;
      CircleLayout receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      id = R.id.sent_background;
      CircleLayout sentBackground = ViewBindings.findChildViewById(rootView, id);
      if (sentBackground == null) {
        break missingId;
      }

      id = R.id.sent_text;
      CircleLayout sentText = ViewBindings.findChildViewById(rootView, id);
      if (sentText == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new FragmentMessageCustomBinding((ConstraintLayout) rootView, contents, linearLayout2,
          linkText, photoIdBackground, photoIdText, preview, preview1, receiveBackground,
          receiveText, sentBackground, sentText, switcher);
    }
    // For example, if only sent_text is absent, the block exits there with id set to
    // R.id.sent_text, and the message ends with a name of the form <package>:id/sent_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
