/*
 * Gives typed access to the about item layout: a FrameLayout root holding an ImageView, a
 * MySkewTextView and a TextView. inflate creates the layout and hands its root to bind, which
 * looks up image, intro and name in that order. The first missing view stops the lookup, and its
 * resource name is reported in a NullPointerException, so a returned binding has all three set.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.MySkewTextView;

public final class LayoutAboutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the app's own MySkewTextView, so the layout element under this ID must be that class
   * or a subclass, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final MySkewTextView intro;

  @NonNull
  public final TextView name;

  private LayoutAboutItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull MySkewTextView intro, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.intro = intro;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it naming the view that failed.
    // Example: if image and intro are found but name is not, name's ID is what gets reported.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.intro;
      // The generic result is cast to MySkewTextView here, so a plain TextView under this ID fails
      // with ClassCastException, not with the missing-view message.
      MySkewTextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LayoutAboutItemBinding((FrameLayout) rootView, image, intro, name);
    }
    // Reached only via a break; getResourceName turns the failed ID into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
