/*
 * Binds the preview_notification layout, a RelativeLayout root that must contain the children
 * ENR1, ENR3, cutout, decorview and wallpaper_blur_view. Both inflate overloads build the tree and
 * hand it to bind, which looks up each child in a fixed order and returns a binding only when all
 * are found. A missing child stops the lookups and produces a NullPointerException naming that
 * resource.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.ThemeImageView;

public final class PreviewNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ENR1;

  @NonNull
  public final FrameLayout ENR3;

  /**
   * Same object as the root: bind casts rootView itself rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final LinearLayout cutout;

  @NonNull
  public final ThemeImageView decorview;

  @NonNull
  public final ThemeImageView wallpaperBlurView;

  @NonNull
  public static PreviewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private PreviewNotificationBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ENR1,
      @NonNull FrameLayout ENR3, @NonNull RelativeLayout RelativeLayout1,
      @NonNull LinearLayout cutout, @NonNull ThemeImageView decorview,
      @NonNull ThemeImageView wallpaperBlurView) {
    this.rootView = rootView;
    this.ENR1 = ENR1;
    this.ENR3 = ENR3;
    this.RelativeLayout1 = RelativeLayout1;
    this.cutout = cutout;
    this.decorview = decorview;
    this.wallpaperBlurView = wallpaperBlurView;
  }

  @NonNull
  public static PreviewNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block and skips the return; id still holds the ID
    // that was being searched, so the message below names the first missing view in lookup order.
    missingId: {
      id = R.id.ENR1;
      FrameLayout ENR1 = ViewBindings.findChildViewById(rootView, id);
      if (ENR1 == null) {
        break missingId;
      }

      id = R.id.ENR3;
      FrameLayout ENR3 = ViewBindings.findChildViewById(rootView, id);
      if (ENR3 == null) {
        break missingId;
      }

      // This cast comes after the ENR1 and ENR3 lookups, so a root lacking either one reports that
      // missing ID before a wrong root type could raise ClassCastException.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.cutout;
      LinearLayout cutout = ViewBindings.findChildViewById(rootView, id);
      if (cutout == null) {
        break missingId;
      }

      id = R.id.decorview;
      ThemeImageView decorview = ViewBindings.findChildViewById(rootView, id);
      if (decorview == null) {
        break missingId;
      }

      id = R.id.wallpaper_blur_view;
      ThemeImageView wallpaperBlurView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlurView == null) {
        break missingId;
      }

      return new PreviewNotificationBinding((RelativeLayout) rootView, ENR1, ENR3, RelativeLayout1,
          cutout, decorview, wallpaperBlurView);
    }
    // getResourceName returns package:type/entry, so a missing decorview gives "Missing required
    // view with ID: <package>:id/decorview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
