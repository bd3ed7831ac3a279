/*
 * Binds R.layout.icon_pack_item, whose root is a ConstraintLayout, exposing an ImageView check, a
 * TextView name and an ImageView preview. Both inflate overloads inflate the layout and then call
 * bind. bind looks up the three children in a fixed order, throws NullPointerException naming the
 * first one missing, and otherwise casts the root and builds the binding. The fields are final, so
 * a binding always refers to the same view tree.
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

public final class IconPackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView preview;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private IconPackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull TextView name, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.check = check;
    this.name = name;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.icon_pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, and a null result breaks out with that id. With all
    // three children present, the return inside the block is reached.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException if the root is not a ConstraintLayout. check and
      // preview share a type, so a swap here would compile.
      return new IconPackItemBinding((ConstraintLayout) rootView, check, name, preview);
    }
    // Only a break reaches this point; the id becomes a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
