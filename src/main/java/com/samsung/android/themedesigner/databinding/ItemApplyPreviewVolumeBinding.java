/*
 * Binds the volume variant of the apply preview item layout, whose root is one ImageView with no
 * children to look up. inflate creates the view and passes it to bind, which only casts the root,
 * so preview and getRoot return the same object.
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

public final class ItemApplyPreviewVolumeBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView preview;

  private ItemApplyPreviewVolumeBinding(@NonNull ImageView rootView, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyPreviewVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyPreviewVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and does not attach the view; the attach
    // below runs only when requested.
    View root = inflater.inflate(R.layout.item_apply_preview_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyPreviewVolumeBinding bind(@NonNull View rootView) {
    // Guards against a null root; nothing later in bind would catch it first, since no child is
    // searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ImageView.
    ImageView preview = (ImageView) rootView;

    return new ItemApplyPreviewVolumeBinding((ImageView) rootView, preview);
  }
}
