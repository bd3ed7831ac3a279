/*
 * Binds the fragment_recommend_sticker layout, whose root is a ScrollView, to two RecyclerViews
 * and two TextViews. inflate creates the tree and calls bind, which resolves the four ids in order
 * and builds the binding only after all of them are found. An instance therefore always holds all
 * four views.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentRecommendStickerBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView, so getRoot can return it without a cast at the call
   * site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView recyclerNew;

  @NonNull
  public final RecyclerView recyclerPopular;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  private FragmentRecommendStickerBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recyclerNew, @NonNull RecyclerView recyclerPopular,
      @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.recyclerNew = recyclerNew;
    this.recyclerPopular = recyclerPopular;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendStickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.recycler_new;
      // Each step overwrites id before its lookup, so after a break id holds exactly the id that
      // was not found; for example, a layout lacking recycler_popular reports that id even though
      // recycler_new was found.
      RecyclerView recyclerNew = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNew == null) {
        break missingId;
      }

      id = R.id.recycler_popular;
      RecyclerView recyclerPopular = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPopular == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ScrollView, and it
      // runs only after every child was found.
      return new FragmentRecommendStickerBinding((ScrollView) rootView, recyclerNew,
          recyclerPopular, textView8, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
