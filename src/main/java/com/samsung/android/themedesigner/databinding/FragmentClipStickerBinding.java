package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/** View binding for fragment_clip_sticker, with the views its callers use. */
public final class FragmentClipStickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView clipStickerDesc;

  @NonNull
  public final RecyclerView recycler;

  private FragmentClipStickerBinding(@NonNull View rootView, @NonNull TextView clipStickerDesc, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.clipStickerDesc = clipStickerDesc;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clip_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clip_sticker_desc;
      TextView clipStickerDesc = ViewBindings.findChildViewById(rootView, id);
      if (clipStickerDesc == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentClipStickerBinding(rootView, clipStickerDesc, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
