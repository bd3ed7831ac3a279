/*
 * Binds the preview_q_iconpack layout: a RelativeLayout root with nine ThemeIconView children
 * (no_id_9 to no_id_19, without 12 and 16) and a ThemeImageView wallpaper. It follows the same
 * scheme as PreviewQAppiconBinding but has no _bg views. inflate creates the tree and delegates to
 * bind, which finds all ten children in a fixed order or throws a NullPointerException naming the
 * first missing resource.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.ThemeIconView;
import com.samsung.android.themedesigner.view.ThemeImageView;

public final class PreviewQIconpackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView, obtained by casting the root.
   */
  @NonNull
  public final RelativeLayout RelativeLayout;

  /**
   * Required child; bind fails unless a view with R.id.no_id_10 is found under the root.
   */
  @NonNull
  public final ThemeIconView noId10;

  @NonNull
  public final ThemeIconView noId11;

  @NonNull
  public final ThemeIconView noId13;

  @NonNull
  public final ThemeIconView noId14;

  @NonNull
  public final ThemeIconView noId15;

  @NonNull
  public final ThemeIconView noId17;

  @NonNull
  public final ThemeIconView noId18;

  @NonNull
  public final ThemeIconView noId19;

  @NonNull
  public final ThemeIconView noId9;

  @NonNull
  public final ThemeImageView wallpaper;

  @NonNull
  public static PreviewQIconpackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewQIconpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the explicit addView below; the inflater is always told not to
    // attach, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.preview_q_iconpack, parent, false);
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

  private PreviewQIconpackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout, @NonNull ThemeIconView noId10,
      @NonNull ThemeIconView noId11, @NonNull ThemeIconView noId13,
      @NonNull ThemeIconView noId14, @NonNull ThemeIconView noId15,
      @NonNull ThemeIconView noId17, @NonNull ThemeIconView noId18,
      @NonNull ThemeIconView noId19, @NonNull ThemeIconView noId9,
      @NonNull ThemeImageView wallpaper) {
    this.rootView = rootView;
    this.RelativeLayout = RelativeLayout;
    this.noId10 = noId10;
    this.noId11 = noId11;
    this.noId13 = noId13;
    this.noId14 = noId14;
    this.noId15 = noId15;
    this.noId17 = noId17;
    this.noId18 = noId18;
    this.noId19 = noId19;
    this.noId9 = noId9;
    this.wallpaper = wallpaper;
  }

  @NonNull
  public static PreviewQIconpackBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block and skips the return; id keeps the ID that
    // failed, for the message after the block.
    missingId: {
      // The cast precedes all lookups, so a wrong root type raises ClassCastException rather than
      // a missing-ID error.
      RelativeLayout RelativeLayout = (RelativeLayout) rootView;

      id = R.id.no_id_10;
      ThemeIconView noId10 = ViewBindings.findChildViewById(rootView, id);
      if (noId10 == null) {
        break missingId;
      }

      id = R.id.no_id_11;
      ThemeIconView noId11 = ViewBindings.findChildViewById(rootView, id);
      if (noId11 == null) {
        break missingId;
      }

      id = R.id.no_id_13;
      ThemeIconView noId13 = ViewBindings.findChildViewById(rootView, id);
      if (noId13 == null) {
        break missingId;
      }

      id = R.id.no_id_14;
      ThemeIconView noId14 = ViewBindings.findChildViewById(rootView, id);
      if (noId14 == null) {
        break missingId;
      }

      id = R.id.no_id_15;
      ThemeIconView noId15 = ViewBindings.findChildViewById(rootView, id);
      if (noId15 == null) {
        break missingId;
      }

      id = R.id.no_id_17;
      ThemeIconView noId17 = ViewBindings.findChildViewById(rootView, id);
      if (noId17 == null) {
        break missingId;
      }

      id = R.id.no_id_18;
      ThemeIconView noId18 = ViewBindings.findChildViewById(rootView, id);
      if (noId18 == null) {
        break missingId;
      }

      id = R.id.no_id_19;
      ThemeIconView noId19 = ViewBindings.findChildViewById(rootView, id);
      if (noId19 == null) {
        break missingId;
      }

      // Checked after no_id_19, out of numeric order; if both no_id_11 and no_id_9 are missing,
      // only no_id_11 is reported because the first null ends the search.
      id = R.id.no_id_9;
      ThemeIconView noId9 = ViewBindings.findChildViewById(rootView, id);
      if (noId9 == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ThemeImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      return new PreviewQIconpackBinding((RelativeLayout) rootView, RelativeLayout, noId10, noId11,
          noId13, noId14, noId15, noId17, noId18, noId19, noId9, wallpaper);
    }
    // getResourceName gives package:type/entry, so a missing wallpaper yields "Missing required
    // view with ID: <package>:id/wallpaper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
