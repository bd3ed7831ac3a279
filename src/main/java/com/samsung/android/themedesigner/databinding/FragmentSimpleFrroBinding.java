/*
 * Wraps the fragment_simple_frro layout, a LinearLayout root holding one included sub-layout with
 * id goodlock. bind finds that child, turns it into a GoodlockCustomLayoutBinding and stores it,
 * so callers reach the included views through the goodlock field.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentSimpleFrroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoodlockCustomLayoutBinding goodlock;

  private FragmentSimpleFrroBinding(@NonNull LinearLayout rootView,
      @NonNull GoodlockCustomLayoutBinding goodlock) {
    this.rootView = rootView;
    this.goodlock = goodlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleFrroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleFrroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simple_frro, parent, false);
    // Attaching is done here rather than by the inflater, so a true flag with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleFrroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.goodlock;
      View goodlock = ViewBindings.findChildViewById(rootView, id);
      if (goodlock == null) {
        break missingId;
      }
      // The included layout is bound on its own root, and any failure in that call propagates so
      // that no FragmentSimpleFrroBinding is created.
      GoodlockCustomLayoutBinding binding_goodlock = GoodlockCustomLayoutBinding.bind(goodlock);

      // The root cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentSimpleFrroBinding((LinearLayout) rootView, binding_goodlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
