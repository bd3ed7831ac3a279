/*
 * Gives typed access to the ten named children of the activity_wallpaper_select layout and its
 * ConstraintLayout root. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves each child by ID under the root and then calls the private constructor with every
 * result. A binding object does not change after construction and is tied to one view tree;
 * callers read the public fields and use getRoot to place the tree on screen.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class ActivityWallpaperSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout currentWallpaper;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final ImageView testButtonIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout wallpaperPicker;

  /**
   * No parent is given, so the root gets no layout parameters from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityWallpaperSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build fitting layout parameters
    // without adding the view, and makes inflate return the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_wallpaper_select, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any child
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityWallpaperSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout currentWallpaper, @NonNull TextView description,
      @NonNull LinearLayout gallery, @NonNull LinearLayout iconContainer,
      @NonNull LinearLayout nextButton, @NonNull ImageView preview,
      @NonNull CardView previewContainer, @NonNull ImageView testButtonIcon,
      @NonNull Toolbar toolbar, @NonNull LinearLayout wallpaperPicker) {
    this.rootView = rootView;
    this.currentWallpaper = currentWallpaper;
    this.description = description;
    this.gallery = gallery;
    this.iconContainer = iconContainer;
    this.nextButton = nextButton;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.testButtonIcon = testButtonIcon;
    this.toolbar = toolbar;
    this.wallpaperPicker = wallpaperPicker;
  }

  /**
   * Requires rootView to be a ConstraintLayout holding all ten children. If a child is not found
   * the result is a NullPointerException, and a root of another type gives a ClassCastException.
   */
  @NonNull
  public static ActivityWallpaperSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call and leaving id at
    // the ID just tried.
    missingId: {
      id = R.id.current_wallpaper;
      LinearLayout currentWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (currentWallpaper == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_container;
      // findChildViewById is generic, so the type check happens on this assignment; a view with ID
      // preview_container that is not a CardView throws ClassCastException here in bind.
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.test_button_icon;
      ImageView testButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (testButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallpaper_picker;
      LinearLayout wallpaperPicker = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPicker == null) {
        break missingId;
      }

      return new ActivityWallpaperSelectBinding((ConstraintLayout) rootView, currentWallpaper,
          description, gallery, iconContainer, nextButton, preview, previewContainer, testButtonIcon,
          toolbar, wallpaperPicker);
    }
    // id here is the first ID, in the order of the checks above, that could not be found. For
    // example, if both gallery and preview are absent, gallery is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
