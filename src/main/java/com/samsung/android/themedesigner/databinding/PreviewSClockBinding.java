/*
 * Wraps the view tree of the preview_s_clock layout so callers get typed references to its
 * clock-preview children instead of looking each one up. Both inflate overloads end in bind, which
 * checks each required child id in a fixed order. When all are present, bind builds the binding
 * through the private constructor; otherwise it throws, naming the first id it could not find. The
 * object holds only final references set once, so it keeps no state of its own that can change.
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
import com.samsung.android.themedesigner.view.ThemeImageView;
import com.samsung.android.themedesigner.view.ThemeRelativeLayout;
import com.samsung.android.themedesigner.view.ThemeTextView;

public final class PreviewSClockBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout RelativeLayout1;

  @NonNull
  public final ThemeImageView indicator;

  @NonNull
  public final ThemeImageView menuAddPreset;

  @NonNull
  public final ThemeImageView overflowimageview;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final ThemeImageView statusbarbackground;

  @NonNull
  public final ThemeImageView tablayout;

  @NonNull
  public final ThemeTextView timerHourText;

  @NonNull
  public final ThemeTextView timerMinText;

  @NonNull
  public final ThemeTextView timerSecText;

  @NonNull
  public final ThemeTextView timerStartButton;

  @NonNull
  public final ThemeTextView title;

  @NonNull
  public final ThemeTextView title2;

  @NonNull
  public final ThemeTextView title3;

  @NonNull
  public final ThemeTextView title4;

  /**
   * Private so that only bind creates instances, after it has found every argument.
   */
  private PreviewSClockBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout RelativeLayout1, @NonNull ThemeImageView indicator,
      @NonNull ThemeImageView menuAddPreset, @NonNull ThemeImageView overflowimageview,
      @NonNull RelativeLayout rlStatusBar, @NonNull ThemeImageView statusbarbackground,
      @NonNull ThemeImageView tablayout, @NonNull ThemeTextView timerHourText,
      @NonNull ThemeTextView timerMinText, @NonNull ThemeTextView timerSecText,
      @NonNull ThemeTextView timerStartButton, @NonNull ThemeTextView title,
      @NonNull ThemeTextView title2, @NonNull ThemeTextView title3,
      @NonNull ThemeTextView title4) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.indicator = indicator;
    this.menuAddPreset = menuAddPreset;
    this.overflowimageview = overflowimageview;
    this.rlStatusBar = rlStatusBar;
    this.statusbarbackground = statusbarbackground;
    this.tablayout = tablayout;
    this.timerHourText = timerHourText;
    this.timerMinText = timerMinText;
    this.timerSecText = timerSecText;
    this.timerStartButton = timerStartButton;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewSClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes, so the root has no
    // layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. The parent still supplies layout params,
    // but the add is done below so that bind gets the inflated root rather than the parent, which
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.preview_s_clock, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSClockBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, once control breaks out of the block, it still holds the id
    // that was missing.
    int id;
    missingId: {
      // The root is cast rather than looked up; a root of any other class fails here with
      // ClassCastException before any child is checked.
      ThemeRelativeLayout RelativeLayout1 = (ThemeRelativeLayout) rootView;

      id = R.id.indicator;
      // The lookup's return type is taken from the variable, so a view with this id but of another
      // class fails with ClassCastException on assignment instead of reaching the null check.
      ThemeImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.menu_add_preset;
      ThemeImageView menuAddPreset = ViewBindings.findChildViewById(rootView, id);
      if (menuAddPreset == null) {
        break missingId;
      }

      id = R.id.overflowimageview;
      ThemeImageView overflowimageview = ViewBindings.findChildViewById(rootView, id);
      if (overflowimageview == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.statusbarbackground;
      ThemeImageView statusbarbackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarbackground == null) {
        break missingId;
      }

      id = R.id.tablayout;
      ThemeImageView tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.timer_hour_text;
      ThemeTextView timerHourText = ViewBindings.findChildViewById(rootView, id);
      if (timerHourText == null) {
        break missingId;
      }

      // Example: if the layout lacks timer_min_text, the checks from indicator through
      // timer_hour_text pass, id is left at R.id.timer_min_text, and the thrown message names that
      // entry.
      id = R.id.timer_min_text;
      ThemeTextView timerMinText = ViewBindings.findChildViewById(rootView, id);
      if (timerMinText == null) {
        break missingId;
      }

      id = R.id.timer_sec_text;
      ThemeTextView timerSecText = ViewBindings.findChildViewById(rootView, id);
      if (timerSecText == null) {
        break missingId;
      }

      id = R.id.timer_start_button;
      ThemeTextView timerStartButton = ViewBindings.findChildViewById(rootView, id);
      if (timerStartButton == null) {
        break missingId;
      }

      id = R.id.title;
      ThemeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_2;
      ThemeTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_3;
      ThemeTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title_4;
      ThemeTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      return new PreviewSClockBinding((ThemeRelativeLayout) rootView, RelativeLayout1, indicator,
          menuAddPreset, overflowimageview, rlStatusBar, statusbarbackground, tablayout,
          timerHourText, timerMinText, timerSecText, timerStartButton, title, title2, title3,
          title4);
    }
    // getResourceName yields the package:type/entry form, and only the first missing id in check
    // order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
