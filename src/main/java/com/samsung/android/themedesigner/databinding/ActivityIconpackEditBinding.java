/*
 * Binds the icon pack editing layout, exposing a toolbar, a RecyclerView and a no_result text view
 * on a ConstraintLayout root. inflate loads R.layout.activity_iconpack_edit and passes the root to
 * bind, which requires all three children and throws naming the first missing ID.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class ActivityIconpackEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved like the other children: bind requires it to exist in the layout, so it is non-null
   * for every instance.
   */
  @NonNull
  public final TextView noResult;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIconpackEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noResult, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noResult = noResult;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIconpackEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconpackEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_iconpack_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for no_result, recycler and toolbar in that order; a null result jumps to the
   * exception, skipping the remaining lookups.
   */
  @NonNull
  public static ActivityIconpackEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; the root is cast to ConstraintLayout here.
      return new ActivityIconpackEditBinding((ConstraintLayout) rootView, noResult, recycler,
          toolbar);
    }
    // id still holds the ID of the failed lookup, since each lookup assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
