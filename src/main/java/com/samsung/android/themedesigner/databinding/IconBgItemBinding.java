/*
 * Binds R.layout.icon_bg_item, whose root is a FrameLayout, exposing two ImageView children, bg
 * and check. The inflate overloads inflate the layout and pass the root to bind. bind finds bg and
 * then check by id. It throws on the first one missing; otherwise it casts the root and builds the
 * binding. The fields are final and non-null once constructed.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class IconBgItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView check;

  /**
   * Private; reached only from bind once both views are found.
   */
  private IconBgItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView check) {
    this.rootView = rootView;
    this.bg = bg;
    this.check = check;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconBgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconBgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout root. A parent is then needed only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.icon_bg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconBgItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, bg before check. If both are missing, id still holds
    // R.id.bg when the break leaves the block, so the error names bg.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // bg and check are both ImageViews, so swapping them here would compile unnoticed.
      return new IconBgItemBinding((FrameLayout) rootView, bg, check);
    }
    // Reached only through a break; the id is turned into a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
