/*
 * Holds typed references to the views of the fragment_quickstar_custom layout, so callers read
 * fields instead of searching by id again. The inflate overloads build the view tree and pass its
 * root to bind. bind finds the two included sub-layouts by id, wraps each in its own binding and
 * stores them with the root. The root also fills the contents field, so contents and getRoot()
 * return the same ConstraintLayout.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentQuickstarCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contents;

  @NonNull
  public final QuickstarCustomUiBinding customUi;

  @NonNull
  public final QuickstarMenuContainerBinding menu;

  private FragmentQuickstarCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contents, @NonNull QuickstarCustomUiBinding customUi,
      @NonNull QuickstarMenuContainerBinding menu) {
    this.rootView = rootView;
    this.contents = contents;
    this.customUi = customUi;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickstarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickstarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but the inflater never attaches
    // here; attachment happens in addView below, so a true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quickstar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickstarCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-id exception.
      ConstraintLayout contents = (ConstraintLayout) rootView;

      id = R.id.custom_ui;
      View customUi = ViewBindings.findChildViewById(rootView, id);
      if (customUi == null) {
        break missingId;
      }
      // The included layout is bound on its own root, and any exception from that call propagates
      // before menu is looked up.
      QuickstarCustomUiBinding binding_customUi = QuickstarCustomUiBinding.bind(customUi);

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      QuickstarMenuContainerBinding binding_menu = QuickstarMenuContainerBinding.bind(menu);

      return new FragmentQuickstarCustomBinding((ConstraintLayout) rootView, contents,
          binding_customUi, binding_menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
