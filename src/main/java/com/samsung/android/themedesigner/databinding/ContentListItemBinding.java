/*
 * Inflates the list row layout and resolves its five child views once, so holders read fields
 * instead of searching the view tree. inflate always goes through bind, and bind works on any view
 * that contains these ids. A layout missing one of them fails at bind time rather than later.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/** View binding for content_list_item, with the views its callers use. */
public final class ContentListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View check;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView type;

  private ContentListItemBinding(@NonNull View rootView, @NonNull View check, @NonNull CheckBox checkBox, @NonNull TextView name, @NonNull ImageView preview, @NonNull ImageView type) {
    this.rootView = rootView;
    this.check = check;
    this.checkBox = checkBox;
    this.name = name;
    this.preview = preview;
    this.type = type;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params; the view is
    // attached explicitly below.
    View root = inflater.inflate(R.layout.content_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws, so callers that attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, and id always holds the id of
    // the view that was missing.
    missingId: {
      id = R.id.check;
      View check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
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

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ContentListItemBinding(rootView, check, checkBox, name, preview, type);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
