/*
 * Binds the preview_q_appicon layout, a RelativeLayout root holding nine ThemeIconView children
 * (no_id_9 through no_id_19, without 12 and 16), each paired with a _bg ThemeIconView, plus a
 * ThemeImageView wallpaper. The inflate overloads build the tree and pass it to bind, which
 * resolves all nineteen child views in a fixed order and constructs the binding only if every one
 * is present. Otherwise it throws a NullPointerException naming the first absent ID. The public
 * fields are final, so once bind returns callers read the views straight from them.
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

public final class PreviewQAppiconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same reference as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout RelativeLayout;

  /**
   * Each noIdN field has a matching noIdNBg field; bind requires both and checks the plain ID
   * immediately before its _bg partner.
   */
  @NonNull
  public final ThemeIconView noId10;

  @NonNull
  public final ThemeIconView noId10Bg;

  @NonNull
  public final ThemeIconView noId11;

  @NonNull
  public final ThemeIconView noId11Bg;

  @NonNull
  public final ThemeIconView noId13;

  @NonNull
  public final ThemeIconView noId13Bg;

  @NonNull
  public final ThemeIconView noId14;

  @NonNull
  public final ThemeIconView noId14Bg;

  @NonNull
  public final ThemeIconView noId15;

  @NonNull
  public final ThemeIconView noId15Bg;

  @NonNull
  public final ThemeIconView noId17;

  @NonNull
  public final ThemeIconView noId17Bg;

  @NonNull
  public final ThemeIconView noId18;

  @NonNull
  public final ThemeIconView noId18Bg;

  @NonNull
  public final ThemeIconView noId19;

  @NonNull
  public final ThemeIconView noId19Bg;

  @NonNull
  public final ThemeIconView noId9;

  @NonNull
  public final ThemeIconView noId9Bg;

  /**
   * The only ThemeImageView here and the last view bind checks, so it is reported missing only
   * after all eighteen icon views were found.
   */
  @NonNull
  public final ThemeImageView wallpaper;

  @NonNull
  public static PreviewQAppiconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewQAppiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but is told not to attach; a true
    // attachToParent then calls parent.addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.preview_q_appicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object stored in the RelativeLayout field.
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which null-checks every child view before calling
   * this.
   */
  private PreviewQAppiconBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout, @NonNull ThemeIconView noId10,
      @NonNull ThemeIconView noId10Bg, @NonNull ThemeIconView noId11,
      @NonNull ThemeIconView noId11Bg, @NonNull ThemeIconView noId13,
      @NonNull ThemeIconView noId13Bg, @NonNull ThemeIconView noId14,
      @NonNull ThemeIconView noId14Bg, @NonNull ThemeIconView noId15,
      @NonNull ThemeIconView noId15Bg, @NonNull ThemeIconView noId17,
      @NonNull ThemeIconView noId17Bg, @NonNull ThemeIconView noId18,
      @NonNull ThemeIconView noId18Bg, @NonNull ThemeIconView noId19,
      @NonNull ThemeIconView noId19Bg, @NonNull ThemeIconView noId9, @NonNull ThemeIconView noId9Bg,
      @NonNull ThemeImageView wallpaper) {
    this.rootView = rootView;
    this.RelativeLayout = RelativeLayout;
    this.noId10 = noId10;
    this.noId10Bg = noId10Bg;
    this.noId11 = noId11;
    this.noId11Bg = noId11Bg;
    this.noId13 = noId13;
    this.noId13Bg = noId13Bg;
    this.noId14 = noId14;
    this.noId14Bg = noId14Bg;
    this.noId15 = noId15;
    this.noId15Bg = noId15Bg;
    this.noId17 = noId17;
    this.noId17Bg = noId17Bg;
    this.noId18 = noId18;
    this.noId18Bg = noId18Bg;
    this.noId19 = noId19;
    this.noId19Bg = noId19Bg;
    this.noId9 = noId9;
    this.noId9Bg = noId9Bg;
    this.wallpaper = wallpaper;
  }

  @NonNull
  public static PreviewQAppiconBinding bind(@NonNull View rootView) {
    int id;
    // Casting first means a root that is not a RelativeLayout fails with ClassCastException before
    // any child lookup; each lookup below that returns null breaks out with id set to the ID it
    // sought.
    missingId: {
      RelativeLayout RelativeLayout = (RelativeLayout) rootView;

      id = R.id.no_id_10;
      ThemeIconView noId10 = ViewBindings.findChildViewById(rootView, id);
      if (noId10 == null) {
        break missingId;
      }

      id = R.id.no_id_10_bg;
      ThemeIconView noId10Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId10Bg == null) {
        break missingId;
      }

      id = R.id.no_id_11;
      ThemeIconView noId11 = ViewBindings.findChildViewById(rootView, id);
      if (noId11 == null) {
        break missingId;
      }

      id = R.id.no_id_11_bg;
      ThemeIconView noId11Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId11Bg == null) {
        break missingId;
      }

      id = R.id.no_id_13;
      ThemeIconView noId13 = ViewBindings.findChildViewById(rootView, id);
      if (noId13 == null) {
        break missingId;
      }

      id = R.id.no_id_13_bg;
      ThemeIconView noId13Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId13Bg == null) {
        break missingId;
      }

      id = R.id.no_id_14;
      ThemeIconView noId14 = ViewBindings.findChildViewById(rootView, id);
      if (noId14 == null) {
        break missingId;
      }

      id = R.id.no_id_14_bg;
      ThemeIconView noId14Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId14Bg == null) {
        break missingId;
      }

      id = R.id.no_id_15;
      ThemeIconView noId15 = ViewBindings.findChildViewById(rootView, id);
      if (noId15 == null) {
        break missingId;
      }

      id = R.id.no_id_15_bg;
      ThemeIconView noId15Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId15Bg == null) {
        break missingId;
      }

      id = R.id.no_id_17;
      ThemeIconView noId17 = ViewBindings.findChildViewById(rootView, id);
      if (noId17 == null) {
        break missingId;
      }

      id = R.id.no_id_17_bg;
      ThemeIconView noId17Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId17Bg == null) {
        break missingId;
      }

      id = R.id.no_id_18;
      ThemeIconView noId18 = ViewBindings.findChildViewById(rootView, id);
      if (noId18 == null) {
        break missingId;
      }

      id = R.id.no_id_18_bg;
      ThemeIconView noId18Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId18Bg == null) {
        break missingId;
      }

      id = R.id.no_id_19;
      ThemeIconView noId19 = ViewBindings.findChildViewById(rootView, id);
      if (noId19 == null) {
        break missingId;
      }

      id = R.id.no_id_19_bg;
      ThemeIconView noId19Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId19Bg == null) {
        break missingId;
      }

      // no_id_9 is checked after no_id_19, so lookup order does not follow numeric order; with
      // only no_id_9 missing, the error comes after sixteen successful icon lookups.
      id = R.id.no_id_9;
      ThemeIconView noId9 = ViewBindings.findChildViewById(rootView, id);
      if (noId9 == null) {
        break missingId;
      }

      id = R.id.no_id_9_bg;
      ThemeIconView noId9Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId9Bg == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ThemeImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      return new PreviewQAppiconBinding((RelativeLayout) rootView, RelativeLayout, noId10, noId10Bg,
          noId11, noId11Bg, noId13, noId13Bg, noId14, noId14Bg, noId15, noId15Bg, noId17, noId17Bg,
          noId18, noId18Bg, noId19, noId19Bg, noId9, noId9Bg, wallpaper);
    }
    // Reached only through a break; for example, with no_id_13_bg absent, id equals
    // R.id.no_id_13_bg and the message reads "Missing required view with ID:
    // <package>:id/no_id_13_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
