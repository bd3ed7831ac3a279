/*
 * Binds the quickstar_custom_ui layout, whose ConstraintLayout root holds eleven CircleLayout
 * children, two ImageViews and a ViewSwitcher. inflate creates the tree and hands it to bind. bind
 * looks up all fourteen children by id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws with the first missing id. The root is exposed only through
 * getRoot and is cast last, after all lookups pass.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.CircleLayout;

/**
 * Every public field is a final, non-null reference into the inflated tree; none refers to the
 * root.
 */
public final class QuickstarCustomUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleLayout brightSliderLeft;

  @NonNull
  public final CircleLayout brightSliderRight;

  @NonNull
  public final CircleLayout notiBackground;

  @NonNull
  public final CircleLayout notiForeground;

  @NonNull
  public final CircleLayout notiIcon;

  @NonNull
  public final ImageView previe1;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final CircleLayout qtileOffBackground;

  @NonNull
  public final CircleLayout qtileOffForeground;

  @NonNull
  public final CircleLayout qtileOnBackground;

  @NonNull
  public final CircleLayout qtileOnForeground;

  @NonNull
  public final CircleLayout quickBackground;

  @NonNull
  public final CircleLayout quickForeground;

  @NonNull
  public final ViewSwitcher switcher;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private QuickstarCustomUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleLayout brightSliderLeft, @NonNull CircleLayout brightSliderRight,
      @NonNull CircleLayout notiBackground, @NonNull CircleLayout notiForeground,
      @NonNull CircleLayout notiIcon, @NonNull ImageView previe1, @NonNull ImageView preview,
      @NonNull CircleLayout qtileOffBackground, @NonNull CircleLayout qtileOffForeground,
      @NonNull CircleLayout qtileOnBackground, @NonNull CircleLayout qtileOnForeground,
      @NonNull CircleLayout quickBackground, @NonNull CircleLayout quickForeground,
      @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.brightSliderLeft = brightSliderLeft;
    this.brightSliderRight = brightSliderRight;
    this.notiBackground = notiBackground;
    this.notiForeground = notiForeground;
    this.notiIcon = notiIcon;
    this.previe1 = previe1;
    this.preview = preview;
    this.qtileOffBackground = qtileOffBackground;
    this.qtileOffForeground = qtileOffForeground;
    this.qtileOnBackground = qtileOnBackground;
    this.qtileOnForeground = qtileOnForeground;
    this.quickBackground = quickBackground;
    this.quickForeground = quickForeground;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which bind received as a plain View and cast.
    return rootView;
  }

  @NonNull
  public static QuickstarCustomUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the three-argument form gives it
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickstarCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater gets false so it returns the new root, and the
    // parent, if any, is used only to build layout params for it.
    View root = inflater.inflate(R.layout.quickstar_custom_ui, parent, false);
    if (attachToParent) {
      // The root joins the parent before bind checks it, so a failed bind still leaves the view in
      // the parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickstarCustomUiBinding bind(@NonNull View rootView) {
    // Uninitialised until the first lookup; the labelled block assigns it before each possible
    // break, so the error path always has a value.
    int id;
    missingId: {
      id = R.id.bright_slider_left;
      // findChildViewById searches below rootView, and the found view is cast to the variable's
      // type, so a mismatched class throws ClassCastException here.
      CircleLayout brightSliderLeft = ViewBindings.findChildViewById(rootView, id);
      if (brightSliderLeft == null) {
        break missingId;
      }

      id = R.id.bright_slider_right;
      CircleLayout brightSliderRight = ViewBindings.findChildViewById(rootView, id);
      if (brightSliderRight == null) {
        break missingId;
      }

      id = R.id.noti_background;
      CircleLayout notiBackground = ViewBindings.findChildViewById(rootView, id);
      if (notiBackground == null) {
        break missingId;
      }

      id = R.id.noti_foreground;
      CircleLayout notiForeground = ViewBindings.findChildViewById(rootView, id);
      if (notiForeground == null) {
        break missingId;
      }

      id = R.id.noti_icon;
      CircleLayout notiIcon = ViewBindings.findChildViewById(rootView, id);
      if (notiIcon == null) {
        break missingId;
      }

      // Example: with previe1 absent, the five lookups before it pass, id becomes R.id.previe1,
      // and the break skips preview and the rest.
      id = R.id.previe1;
      ImageView previe1 = ViewBindings.findChildViewById(rootView, id);
      if (previe1 == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.qtile_off_background;
      CircleLayout qtileOffBackground = ViewBindings.findChildViewById(rootView, id);
      if (qtileOffBackground == null) {
        break missingId;
      }

      id = R.id.qtile_off_foreground;
      CircleLayout qtileOffForeground = ViewBindings.findChildViewById(rootView, id);
      if (qtileOffForeground == null) {
        break missingId;
      }

      id = R.id.qtile_on_background;
      CircleLayout qtileOnBackground = ViewBindings.findChildViewById(rootView, id);
      if (qtileOnBackground == null) {
        break missingId;
      }

      id = R.id.qtile_on_foreground;
      CircleLayout qtileOnForeground = ViewBindings.findChildViewById(rootView, id);
      if (qtileOnForeground == null) {
        break missingId;
      }

      id = R.id.quick_background;
      CircleLayout quickBackground = ViewBindings.findChildViewById(rootView, id);
      if (quickBackground == null) {
        break missingId;
      }

      id = R.id.quick_foreground;
      CircleLayout quickForeground = ViewBindings.findChildViewById(rootView, id);
      if (quickForeground == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a ConstraintLayout is detected only
      // after all fourteen children were found.
      return new QuickstarCustomUiBinding((ConstraintLayout) rootView, brightSliderLeft,
          brightSliderRight, notiBackground, notiForeground, notiIcon, previe1, preview,
          qtileOffBackground, qtileOffForeground, qtileOnBackground, qtileOnForeground,
          quickBackground, quickForeground, switcher);
    }
    // Turns the failing id into its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
