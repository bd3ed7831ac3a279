/*
 * Gives typed access to the fragment_sticker_list layout, a LinearLayout root with a package-name
 * TextView and a RecyclerView. inflate builds the tree and delegates to bind. bind finds both
 * children by id in that order and constructs the binding only when both exist.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentStickerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final RecyclerView recycler;

  private FragmentStickerListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView packageName, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.packageName = packageName;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the layout params, because the false argument keeps the inflater from
    // attaching. The flag below decides attachment and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.package_name;
      // A view with id package_name that is not a TextView fails here with ClassCastException,
      // since the generic lookup is cast at the assignment.
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentStickerListBinding((LinearLayout) rootView, packageName, recycler);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable; for example, it names recycler when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
