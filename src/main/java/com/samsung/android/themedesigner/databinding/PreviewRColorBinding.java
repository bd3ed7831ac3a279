/*
 * Gives typed access to the views of the preview_r_color layout, so the preview screen can be
 * restyled without repeated id lookups. inflate builds the view tree from that layout and passes
 * its root to bind. bind looks up each required child by id, fails on the first one that is
 * missing, and otherwise hands every view to the private constructor. All public fields are final
 * and set once. The rootColor field refers to the same RelativeLayout that getRoot returns.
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
import com.samsung.android.themedesigner.view.ThemeTextView;

public final class PreviewRColorBinding implements ViewBinding {
  /**
   * The root view that is being presented to the user
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Image view bound from R.id.decorview. Like every other public view field, it is resolved by
   * bind before construction, so it is never null on a built instance.
   */
  @NonNull
  public final ThemeImageView decorview;

  /**
   * Highlighted text
   */
  @NonNull
  public final ThemeTextView hightlightText;

  /**
   * Hint text view
   */
  @NonNull
  public final ThemeTextView hintText;

  /**
   * Underline below hint text view
   */
  @NonNull
  public final ThemeImageView hintTextUnderline;

  /**
   * Second and third underline image views, bound from hint_text_underline1 and
   * hint_text_underline2. They are separate lookups, so either one being absent makes bind fail.
   */
  @NonNull
  public final ThemeImageView hintTextUnderline1;

  @NonNull
  public final ThemeImageView hintTextUnderline2;

  /**
   * Input text
   */
  @NonNull
  public final ThemeTextView inputText;

  @NonNull
  public final ThemeTextView inputText1;

  @NonNull
  public final ThemeTextView inputText2;

  /**
   * Action bar back button
   */
  @NonNull
  public final ThemeImageView ivActionbarBackbuttonImg;

  /**
   * Action bar back button tint
   */
  @NonNull
  public final ThemeImageView ivActionbarBackbuttonTint;

  @NonNull
  public final ThemeImageView ivActionbarBackground;

  @NonNull
  public final ThemeImageView ivActionbarMoremenu;

  @NonNull
  public final ThemeTextView labelText;

  @NonNull
  public final ThemeTextView labelText1;

  /**
   * Primary (first-level) text
   */
  @NonNull
  public final ThemeTextView mainText;

  /**
   * Action bar
   */
  @NonNull
  public final RelativeLayout rlActionbar;

  /**
   * Status bar container
   */
  @NonNull
  public final RelativeLayout rlStatusBar;

  /**
   * Textbox
   */
  @NonNull
  public final RelativeLayout rlText01;

  /**
   * Text box 2
   */
  @NonNull
  public final RelativeLayout rlText02;

  /**
   * Text box 3
   */
  @NonNull
  public final RelativeLayout rlText03;

  /**
   * Fourth text container, bound from R.id.rl_text_04. It is required just like rl_text_01 to
   * rl_text_03.
   */
  @NonNull
  public final RelativeLayout rlText04;

  /**
   * Text chunking background
   */
  @NonNull
  public final ThemeImageView rlTextChunking;

  /**
   * The root view of UI page.
   */
  @NonNull
  public final RelativeLayout rootColor;

  /**
   * Second-level text view
   */
  @NonNull
  public final ThemeTextView secondaryText;

  @NonNull
  public final ThemeImageView statusbarbackground;

  /**
   * Action bar label
   */
  @NonNull
  public final ThemeTextView tvActionbarTitle;

  /**
   * Wifi connection icon
   */
  @NonNull
  public final ThemeImageView wifiOn;

  @NonNull
  public final ThemeTextView workText;

  /**
   * Private, so bind is the only way to build an instance, and every argument comes from a
   * successful lookup. Many adjacent parameters share a type. Swapping two ThemeTextView or
   * ThemeImageView arguments in the call would still compile, so the call order in bind must match
   * this list.
   */
  private PreviewRColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView decorview, @NonNull ThemeTextView hightlightText,
      @NonNull ThemeTextView hintText, @NonNull ThemeImageView hintTextUnderline,
      @NonNull ThemeImageView hintTextUnderline1, @NonNull ThemeImageView hintTextUnderline2,
      @NonNull ThemeTextView inputText, @NonNull ThemeTextView inputText1,
      @NonNull ThemeTextView inputText2, @NonNull ThemeImageView ivActionbarBackbuttonImg,
      @NonNull ThemeImageView ivActionbarBackbuttonTint,
      @NonNull ThemeImageView ivActionbarBackground, @NonNull ThemeImageView ivActionbarMoremenu,
      @NonNull ThemeTextView labelText, @NonNull ThemeTextView labelText1,
      @NonNull ThemeTextView mainText, @NonNull RelativeLayout rlActionbar,
      @NonNull RelativeLayout rlStatusBar, @NonNull RelativeLayout rlText01,
      @NonNull RelativeLayout rlText02, @NonNull RelativeLayout rlText03,
      @NonNull RelativeLayout rlText04, @NonNull ThemeImageView rlTextChunking,
      @NonNull RelativeLayout rootColor, @NonNull ThemeTextView secondaryText,
      @NonNull ThemeImageView statusbarbackground, @NonNull ThemeTextView tvActionbarTitle,
      @NonNull ThemeImageView wifiOn, @NonNull ThemeTextView workText) {
    // Assigns the references without checking them; the non-null guarantee comes from bind.
    this.rootView = rootView;
    this.decorview = decorview;
    this.hightlightText = hightlightText;
    this.hintText = hintText;
    this.hintTextUnderline = hintTextUnderline;
    this.hintTextUnderline1 = hintTextUnderline1;
    this.hintTextUnderline2 = hintTextUnderline2;
    this.inputText = inputText;
    this.inputText1 = inputText1;
    this.inputText2 = inputText2;
    this.ivActionbarBackbuttonImg = ivActionbarBackbuttonImg;
    this.ivActionbarBackbuttonTint = ivActionbarBackbuttonTint;
    this.ivActionbarBackground = ivActionbarBackground;
    this.ivActionbarMoremenu = ivActionbarMoremenu;
    this.labelText = labelText;
    this.labelText1 = labelText1;
    this.mainText = mainText;
    this.rlActionbar = rlActionbar;
    this.rlStatusBar = rlStatusBar;
    this.rlText01 = rlText01;
    this.rlText02 = rlText02;
    this.rlText03 = rlText03;
    this.rlText04 = rlText04;
    this.rlTextChunking = rlTextChunking;
    this.rootColor = rootColor;
    this.secondaryText = secondaryText;
    this.statusbarbackground = statusbarbackground;
    this.tvActionbarTitle = tvActionbarTitle;
    this.wifiOn = wifiOn;
    this.workText = workText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object held in rootColor, because bind passes rootView for both.
    return rootView;
  }

  @NonNull
  public static PreviewRColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout root is inflated without layout params from a parent, and the
    // caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewRColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is then done here by hand.
    View root = inflater.inflate(R.layout.preview_r_color, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants include each of the 28 required ids, each
   * with the view class declared for it. For the first missing id, it throws NullPointerException
   * naming that id. A root of any other class fails with ClassCastException at the cast.
   */
  @NonNull
  public static PreviewRColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // A labeled block takes the place of nested ifs. Success returns from inside the block, so the
    // code after it runs only after a break. At that point id still holds the id whose lookup
    // failed.
    missingId: {
      id = R.id.decorview;
      // The result type is inferred from the variable. A view that has this id but a different
      // class causes a ClassCastException here, not the missing-view exception.
      ThemeImageView decorview = ViewBindings.findChildViewById(rootView, id);
      if (decorview == null) {
        break missingId;
      }

      // Each step first stores its id and then looks it up. Example: if only hint_text is missing,
      // the first two lookups pass, id becomes R.id.hint_text, and the break leads to an exception
      // that names that id.
      id = R.id.hightlight_text;
      ThemeTextView hightlightText = ViewBindings.findChildViewById(rootView, id);
      if (hightlightText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      ThemeTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hint_text_underline;
      ThemeImageView hintTextUnderline = ViewBindings.findChildViewById(rootView, id);
      if (hintTextUnderline == null) {
        break missingId;
      }

      id = R.id.hint_text_underline1;
      ThemeImageView hintTextUnderline1 = ViewBindings.findChildViewById(rootView, id);
      if (hintTextUnderline1 == null) {
        break missingId;
      }

      id = R.id.hint_text_underline2;
      ThemeImageView hintTextUnderline2 = ViewBindings.findChildViewById(rootView, id);
      if (hintTextUnderline2 == null) {
        break missingId;
      }

      id = R.id.input_text;
      ThemeTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.input_text_1;
      ThemeTextView inputText1 = ViewBindings.findChildViewById(rootView, id);
      if (inputText1 == null) {
        break missingId;
      }

      id = R.id.input_text_2;
      ThemeTextView inputText2 = ViewBindings.findChildViewById(rootView, id);
      if (inputText2 == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_backbutton_img;
      ThemeImageView ivActionbarBackbuttonImg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBackbuttonImg == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_backbutton_tint;
      ThemeImageView ivActionbarBackbuttonTint = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBackbuttonTint == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_background;
      ThemeImageView ivActionbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBackground == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_moremenu;
      ThemeImageView ivActionbarMoremenu = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarMoremenu == null) {
        break missingId;
      }

      id = R.id.label_text;
      ThemeTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.label_text1;
      ThemeTextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.main_text;
      ThemeTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // RelativeLayout containers are looked up the same way as the themed views, and their class
      // is enforced the same way.
      id = R.id.rl_actionbar;
      RelativeLayout rlActionbar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionbar == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.rl_text_01;
      RelativeLayout rlText01 = ViewBindings.findChildViewById(rootView, id);
      if (rlText01 == null) {
        break missingId;
      }

      id = R.id.rl_text_02;
      RelativeLayout rlText02 = ViewBindings.findChildViewById(rootView, id);
      if (rlText02 == null) {
        break missingId;
      }

      id = R.id.rl_text_03;
      RelativeLayout rlText03 = ViewBindings.findChildViewById(rootView, id);
      if (rlText03 == null) {
        break missingId;
      }

      id = R.id.rl_text_04;
      RelativeLayout rlText04 = ViewBindings.findChildViewById(rootView, id);
      if (rlText04 == null) {
        break missingId;
      }

      // Although it shares the rl prefix with the containers, this lookup expects a
      // ThemeImageView.
      id = R.id.rl_text_chunking;
      ThemeImageView rlTextChunking = ViewBindings.findChildViewById(rootView, id);
      if (rlTextChunking == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up. id is left unchanged, so a wrong root
      // class gives a ClassCastException, not the missing-view message.
      RelativeLayout rootColor = (RelativeLayout) rootView;

      id = R.id.secondary_text;
      ThemeTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.statusbarbackground;
      ThemeImageView statusbarbackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarbackground == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      ThemeTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.wifi_on;
      ThemeImageView wifiOn = ViewBindings.findChildViewById(rootView, id);
      if (wifiOn == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all 28 children are resolved.
      id = R.id.work_text;
      ThemeTextView workText = ViewBindings.findChildViewById(rootView, id);
      if (workText == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root behind getRoot, and again as rootColor.
      return new PreviewRColorBinding((RelativeLayout) rootView, decorview, hightlightText,
          hintText, hintTextUnderline, hintTextUnderline1, hintTextUnderline2, inputText,
          inputText1, inputText2, ivActionbarBackbuttonImg, ivActionbarBackbuttonTint,
          ivActionbarBackground, ivActionbarMoremenu, labelText, labelText1, mainText, rlActionbar,
          rlStatusBar, rlText01, rlText02, rlText03, rlText04, rlTextChunking, rootColor,
          secondaryText, statusbarbackground, tvActionbarTitle, wifiOn, workText);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. It
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the missing name; callers see at once which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
