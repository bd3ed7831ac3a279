/*
 * Binds R.layout.icon_pack_item2, whose root is a ConstraintLayout, exposing a TextView name and
 * an ImageView preview. Both inflate overloads funnel into bind. bind looks up name first and
 * preview second, and throws NullPointerException naming the first id it cannot find. Unlike the
 * other icon-pack item bindings shown here, this one has no check view.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class IconPackItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView preview;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private IconPackItem2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull ImageView preview) {
    this.rootView = rootView;
    this.name = name;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPackItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root's XML layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconPackItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root. Attaching happens
    // below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.icon_pack_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPackItem2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // When a break exits here, id holds the child that failed. If name is missing, preview is
    // never searched for.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Casting throws ClassCastException for a root that is not a ConstraintLayout.
      return new IconPackItem2Binding((ConstraintLayout) rootView, name, preview);
    }
    // Runs only on a failed lookup and converts the numeric id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
