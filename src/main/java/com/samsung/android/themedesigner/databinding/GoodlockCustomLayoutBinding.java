/*
 * Holds typed references to the children of one inflated layout whose root is a ConstraintLayout,
 * so callers use fields instead of repeated id lookups. Both inflate overloads inflate
 * R.layout.goodlock_custom_layout and pass the root to bind. bind looks up each required child by
 * id in a fixed order, then builds the instance through the private constructor. If any child is
 * absent, bind stops at the first missing one and throws, so a built binding has no null fields.
 * All fields are final and are assigned once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class GoodlockCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView bgColor;

  @NonNull
  public final ImageView bgColorNight;

  @NonNull
  public final LinearLayout customLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ImageView mainColor;

  @NonNull
  public final LinearLayout mainColorLayout;

  @NonNull
  public final ImageView onBackground;

  @NonNull
  public final ImageView onBackgroundNight;

  @NonNull
  public final TextView release;

  @NonNull
  public final LinearLayout seperator;

  @NonNull
  public final ImageView subTitle;

  @NonNull
  public final ImageView subTitleNight;

  @NonNull
  public final ImageView surfaceColor;

  @NonNull
  public final ImageView surfaceColorNight;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view4;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, and bind
   * calls it only after every lookup has returned non-null.
   */
  private GoodlockCustomLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull ImageView bgColor, @NonNull ImageView bgColorNight,
      @NonNull LinearLayout customLayout, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout7, @NonNull ImageView mainColor,
      @NonNull LinearLayout mainColorLayout, @NonNull ImageView onBackground,
      @NonNull ImageView onBackgroundNight, @NonNull TextView release, @NonNull LinearLayout seperator,
      @NonNull ImageView subTitle, @NonNull ImageView subTitleNight, @NonNull ImageView surfaceColor,
      @NonNull ImageView surfaceColorNight, @NonNull TextView title, @NonNull View view4) {
    this.rootView = rootView;
    this.apply = apply;
    this.bgColor = bgColor;
    this.bgColorNight = bgColorNight;
    this.customLayout = customLayout;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout7 = linearLayout7;
    this.mainColor = mainColor;
    this.mainColorLayout = mainColorLayout;
    this.onBackground = onBackground;
    this.onBackgroundNight = onBackgroundNight;
    this.release = release;
    this.seperator = seperator;
    this.subTitle = subTitle;
    this.subTitleNight = subTitleNight;
    this.surfaceColor = surfaceColor;
    this.surfaceColorNight = surfaceColorNight;
    this.title = title;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the layout has no parent to resolve its root layout
   * params against, and nothing is attached.
   */
  @NonNull
  public static GoodlockCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodlockCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and attaching is done by hand below. A true attachToParent needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.goodlock_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a child is missing the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static GoodlockCustomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still holds the id
    // that failed. Success returns inside the block, so the code after it runs only on failure.
    // For example, if bg_color is found but bg_color_night is not, id equals R.id.bg_color_night
    // at the break, and the later checks are skipped.
    missingId: {
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.bg_color;
      ImageView bgColor = ViewBindings.findChildViewById(rootView, id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.bg_color_night;
      ImageView bgColorNight = ViewBindings.findChildViewById(rootView, id);
      if (bgColorNight == null) {
        break missingId;
      }

      id = R.id.custom_layout;
      LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.main_color;
      ImageView mainColor = ViewBindings.findChildViewById(rootView, id);
      if (mainColor == null) {
        break missingId;
      }

      id = R.id.main_color_layout;
      LinearLayout mainColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainColorLayout == null) {
        break missingId;
      }

      id = R.id.on_background;
      ImageView onBackground = ViewBindings.findChildViewById(rootView, id);
      if (onBackground == null) {
        break missingId;
      }

      id = R.id.on_background_night;
      ImageView onBackgroundNight = ViewBindings.findChildViewById(rootView, id);
      if (onBackgroundNight == null) {
        break missingId;
      }

      id = R.id.release;
      TextView release = ViewBindings.findChildViewById(rootView, id);
      if (release == null) {
        break missingId;
      }

      id = R.id.seperator;
      LinearLayout seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.sub_title;
      ImageView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_night;
      ImageView subTitleNight = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNight == null) {
        break missingId;
      }

      id = R.id.surface_color;
      ImageView surfaceColor = ViewBindings.findChildViewById(rootView, id);
      if (surfaceColor == null) {
        break missingId;
      }

      id = R.id.surface_color_night;
      ImageView surfaceColorNight = ViewBindings.findChildViewById(rootView, id);
      if (surfaceColorNight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The argument
      // order must match the constructor, because nine arguments are ImageViews and seven are
      // LinearLayouts, and swapping two of the same type would still compile.
      return new GoodlockCustomLayoutBinding((ConstraintLayout) rootView, apply, bgColor,
          bgColorNight, customLayout, linearLayout3, linearLayout4, linearLayout5, linearLayout7,
          mainColor, mainColorLayout, onBackground, onBackgroundNight, release, seperator, subTitle,
          subTitleNight, surfaceColor, surfaceColorNight, title, view4);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also propagates out of both inflate overloads to their
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
