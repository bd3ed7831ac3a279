/*
 * Binds the views of the volumestar_menu_container layout into one object of typed public fields,
 * where the root LinearLayout also serves as menuContainer. The inflate overloads inflate the
 * layout unattached and optionally add it to parent. They then hand the root to bind, which looks
 * up each required child in turn and throws a NullPointerException naming the first one absent.
 * The private constructor sets every field once, so a binding always refers to one inflated tree.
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

public final class VolumestarMenuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorStyleContainer;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final View mainColorLayout;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final View styleSeperator;

  @NonNull
  public static VolumestarMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumestarMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Inflating with false keeps the parent's
    // layout params without letting the inflater attach the view.
    View root = inflater.inflate(R.layout.volumestar_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VolumestarMenuContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorStyleContainer, @NonNull TextView colorTitle,
      @NonNull View mainColorLayout, @NonNull LinearLayout menuContainer,
      @NonNull RecyclerView styleList, @NonNull View styleSeperator) {
    this.rootView = rootView;
    this.colorStyleContainer = colorStyleContainer;
    this.colorTitle = colorTitle;
    this.mainColorLayout = mainColorLayout;
    this.menuContainer = menuContainer;
    this.styleList = styleList;
    this.styleSeperator = styleSeperator;
  }

  @NonNull
  public static VolumestarMenuContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is set before
    // each lookup, so after a break it holds the ID that was not found; for example, a layout
    // lacking style_list fails with that resource's name.
    missingId: {
      id = R.id.color_style_container;
      LinearLayout colorStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorStyleContainer == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.main_color_layout;
      View mainColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainColorLayout == null) {
        break missingId;
      }

      // menuContainer is the root itself rather than a looked-up child, so it and rootView are the
      // same object.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.style_seperator;
      View styleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (styleSeperator == null) {
        break missingId;
      }

      return new VolumestarMenuContainerBinding((LinearLayout) rootView, colorStyleContainer,
          colorTitle, mainColorLayout, menuContainer, styleList, styleSeperator);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
