/*
 * Binds the default row layout, which needs only a check view and a preview image. inflate builds
 * the layout, and bind finds both views by id and keeps them. The first one that is absent aborts
 * the bind with a NullPointerException that names it.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/** View binding for content_list_item_default, with the views its callers use. */
public final class ContentListItemDefaultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View check;

  @NonNull
  public final ImageView preview;

  private ContentListItemDefaultBinding(@NonNull View rootView, @NonNull View check, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.check = check;
    this.preview = preview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached below when asked, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.content_list_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListItemDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      // check is typed as a plain View, so a view of any type with this id satisfies the lookup.
      View check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ContentListItemDefaultBinding(rootView, check, preview);
    }
    // Reached only by break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
