/*
 * Binds the fragment_recent_sticker layout. inflate builds the tree and passes its root to bind,
 * which looks up a description TextView and a RecyclerView by id and keeps them alongside the
 * ConstraintLayout root. Callers read the public fields after one bind call instead of searching
 * the tree again.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentRecentStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recentStickerDesc;

  @NonNull
  public final RecyclerView recycler;

  private FragmentRecentStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recentStickerDesc, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recentStickerDesc = recentStickerDesc;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the root is added to parent afterwards only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentStickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.recent_sticker_desc;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException at this assignment, not with the missing-id exception.
      TextView recentStickerDesc = ViewBindings.findChildViewById(rootView, id);
      if (recentStickerDesc == null) {
        break missingId;
      }

      // Lookups run in field order, so if both ids are absent the message names
      // recent_sticker_desc, because the first failure breaks out while id still holds it.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentRecentStickerBinding((ConstraintLayout) rootView, recentStickerDesc,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
