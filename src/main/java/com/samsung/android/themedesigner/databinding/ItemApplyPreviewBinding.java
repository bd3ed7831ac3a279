/*
 * Binds the apply preview item layout, whose root is a single ImageView with no children to find.
 * inflate creates the view and passes it to bind, which casts the root; preview and getRoot both
 * return that ImageView.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.themedesigner.R;

public final class ItemApplyPreviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView preview;

  private ItemApplyPreviewBinding(@NonNull ImageView rootView, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_apply_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyPreviewBinding bind(@NonNull View rootView) {
    // The only null guard, because bind makes no child lookups; the message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not an ImageView, so the
    // layout's root type must stay an ImageView.
    ImageView preview = (ImageView) rootView;

    return new ItemApplyPreviewBinding((ImageView) rootView, preview);
  }
}
