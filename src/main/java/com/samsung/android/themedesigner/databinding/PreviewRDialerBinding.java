/*
 * Holds typed references to 48 views of the preview_r_dialer layout plus its RelativeLayout root,
 * so callers reach each view directly instead of searching the tree. Callers get an instance from
 * one of the inflate methods, which inflate the layout and hand its root to bind, or they call
 * bind directly on a tree already inflated from that layout. bind resolves all 48 ids in a fixed
 * order and calls the private constructor only after every lookup succeeds, so a returned binding
 * never holds a null view. The instance keeps no other state, and every field is final and set
 * once.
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
import com.samsung.android.themedesigner.view.ThemeTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances exist only
 * through bind, because the constructor is private.
 */
public final class PreviewRDialerBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is kept private and handed out through getRoot, which narrows
   * the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Image views, one per iv_ id. bind assigns each lookup result to ThemeImageView, so a view of
   * another class under one of these ids fails there with a ClassCastException rather than later.
   */
  @NonNull
  public final ThemeImageView ivDelete;

  @NonNull
  public final ThemeImageView ivDial;

  @NonNull
  public final ThemeImageView ivDialBg;

  @NonNull
  public final ThemeImageView ivDialpad;

  @NonNull
  public final ThemeImageView ivDialpadButton;

  @NonNull
  public final ThemeImageView ivInputFieldContainer;

  @NonNull
  public final ThemeImageView ivMain;

  /**
   * Slot 1 of the sub group is an image view, which is why the text fields further down jump from
   * tvSub0 to tvSub2.
   */
  @NonNull
  public final ThemeImageView ivSub1;

  @NonNull
  public final ThemeImageView ivVideo;

  /**
   * Container views: FrameLayout for the action bar, the status bar and l_search_1 to 3, and
   * LinearLayout for l_search_number_1 to 3.
   */
  @NonNull
  public final FrameLayout lActionbarLayout;

  @NonNull
  public final FrameLayout lSearch1;

  @NonNull
  public final FrameLayout lSearch2;

  @NonNull
  public final FrameLayout lSearch3;

  @NonNull
  public final LinearLayout lSearchNumber1;

  @NonNull
  public final LinearLayout lSearchNumber2;

  @NonNull
  public final LinearLayout lSearchNumber3;

  @NonNull
  public final FrameLayout lStatusBar;

  /**
   * Every field from here to the end is a ThemeTextView and is checked by bind in the same order
   * it is declared.
   */
  @NonNull
  public final ThemeTextView tvInputField;

  /**
   * Key texts for the ids tv_key_0 to tv_key_9, followed by pound and star.
   */
  @NonNull
  public final ThemeTextView tvKey0;

  @NonNull
  public final ThemeTextView tvKey1;

  @NonNull
  public final ThemeTextView tvKey2;

  @NonNull
  public final ThemeTextView tvKey3;

  @NonNull
  public final ThemeTextView tvKey4;

  @NonNull
  public final ThemeTextView tvKey5;

  @NonNull
  public final ThemeTextView tvKey6;

  @NonNull
  public final ThemeTextView tvKey7;

  @NonNull
  public final ThemeTextView tvKey8;

  @NonNull
  public final ThemeTextView tvKey9;

  @NonNull
  public final ThemeTextView tvKeyPound;

  @NonNull
  public final ThemeTextView tvKeyStar;

  /**
   * The search fields come in three numbered sets of name, number and highlight. Only the shared
   * digit in the names links set n to lSearchn and lSearchNumbern, because nothing in the code
   * ties them together.
   */
  @NonNull
  public final ThemeTextView tvSearchName1;

  @NonNull
  public final ThemeTextView tvSearchName2;

  @NonNull
  public final ThemeTextView tvSearchName3;

  @NonNull
  public final ThemeTextView tvSearchNumber1;

  @NonNull
  public final ThemeTextView tvSearchNumber2;

  @NonNull
  public final ThemeTextView tvSearchNumber3;

  @NonNull
  public final ThemeTextView tvSearchNumberHighlight1;

  @NonNull
  public final ThemeTextView tvSearchNumberHighlight2;

  @NonNull
  public final ThemeTextView tvSearchNumberHighlight3;

  /**
   * Sub texts for slots 0 and 2 to 9. Slot 1 is held by ivSub1.
   */
  @NonNull
  public final ThemeTextView tvSub0;

  @NonNull
  public final ThemeTextView tvSub2;

  @NonNull
  public final ThemeTextView tvSub3;

  @NonNull
  public final ThemeTextView tvSub4;

  @NonNull
  public final ThemeTextView tvSub5;

  @NonNull
  public final ThemeTextView tvSub6;

  @NonNull
  public final ThemeTextView tvSub7;

  @NonNull
  public final ThemeTextView tvSub8;

  @NonNull
  public final ThemeTextView tvSub9;

  /**
   * Only stores its arguments and does no checks. It stays private because it relies on bind
   * having already verified that every view is non-null.
   */
  private PreviewRDialerBinding(@NonNull RelativeLayout rootView, @NonNull ThemeImageView ivDelete,
      @NonNull ThemeImageView ivDial, @NonNull ThemeImageView ivDialBg,
      @NonNull ThemeImageView ivDialpad, @NonNull ThemeImageView ivDialpadButton,
      @NonNull ThemeImageView ivInputFieldContainer, @NonNull ThemeImageView ivMain,
      @NonNull ThemeImageView ivSub1, @NonNull ThemeImageView ivVideo,
      @NonNull FrameLayout lActionbarLayout, @NonNull FrameLayout lSearch1,
      @NonNull FrameLayout lSearch2, @NonNull FrameLayout lSearch3,
      @NonNull LinearLayout lSearchNumber1, @NonNull LinearLayout lSearchNumber2,
      @NonNull LinearLayout lSearchNumber3, @NonNull FrameLayout lStatusBar,
      @NonNull ThemeTextView tvInputField, @NonNull ThemeTextView tvKey0,
      @NonNull ThemeTextView tvKey1, @NonNull ThemeTextView tvKey2, @NonNull ThemeTextView tvKey3,
      @NonNull ThemeTextView tvKey4, @NonNull ThemeTextView tvKey5, @NonNull ThemeTextView tvKey6,
      @NonNull ThemeTextView tvKey7, @NonNull ThemeTextView tvKey8, @NonNull ThemeTextView tvKey9,
      @NonNull ThemeTextView tvKeyPound, @NonNull ThemeTextView tvKeyStar,
      @NonNull ThemeTextView tvSearchName1, @NonNull ThemeTextView tvSearchName2,
      @NonNull ThemeTextView tvSearchName3, @NonNull ThemeTextView tvSearchNumber1,
      @NonNull ThemeTextView tvSearchNumber2, @NonNull ThemeTextView tvSearchNumber3,
      @NonNull ThemeTextView tvSearchNumberHighlight1,
      @NonNull ThemeTextView tvSearchNumberHighlight2,
      @NonNull ThemeTextView tvSearchNumberHighlight3, @NonNull ThemeTextView tvSub0,
      @NonNull ThemeTextView tvSub2, @NonNull ThemeTextView tvSub3, @NonNull ThemeTextView tvSub4,
      @NonNull ThemeTextView tvSub5, @NonNull ThemeTextView tvSub6, @NonNull ThemeTextView tvSub7,
      @NonNull ThemeTextView tvSub8, @NonNull ThemeTextView tvSub9) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDial = ivDial;
    this.ivDialBg = ivDialBg;
    this.ivDialpad = ivDialpad;
    this.ivDialpadButton = ivDialpadButton;
    this.ivInputFieldContainer = ivInputFieldContainer;
    this.ivMain = ivMain;
    this.ivSub1 = ivSub1;
    this.ivVideo = ivVideo;
    this.lActionbarLayout = lActionbarLayout;
    this.lSearch1 = lSearch1;
    this.lSearch2 = lSearch2;
    this.lSearch3 = lSearch3;
    this.lSearchNumber1 = lSearchNumber1;
    this.lSearchNumber2 = lSearchNumber2;
    this.lSearchNumber3 = lSearchNumber3;
    this.lStatusBar = lStatusBar;
    this.tvInputField = tvInputField;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvKeyPound = tvKeyPound;
    this.tvKeyStar = tvKeyStar;
    this.tvSearchName1 = tvSearchName1;
    this.tvSearchName2 = tvSearchName2;
    this.tvSearchName3 = tvSearchName3;
    this.tvSearchNumber1 = tvSearchNumber1;
    this.tvSearchNumber2 = tvSearchNumber2;
    this.tvSearchNumber3 = tvSearchNumber3;
    this.tvSearchNumberHighlight1 = tvSearchNumberHighlight1;
    this.tvSearchNumberHighlight2 = tvSearchNumberHighlight2;
    this.tvSearchNumberHighlight3 = tvSearchNumberHighlight3;
    this.tvSub0 = tvSub0;
    this.tvSub2 = tvSub2;
    this.tvSub3 = tvSub3;
    this.tvSub4 = tvSub4;
    this.tvSub5 = tvSub5;
    this.tvSub6 = tvSub6;
    this.tvSub7 = tvSub7;
    this.tvSub8 = tvSub8;
    this.tvSub9 = tvSub9;
  }

  /**
   * Returns the same root on every call. After inflate(inflater) that root has no parent until the
   * caller adds it somewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewRDialerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not turned into
    // LayoutParams. The caller must supply params when it later adds the root to a container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call throws a NullPointerException.
   */
  @NonNull
  public static PreviewRDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. Passing parent still gives the
    // root LayoutParams built for that parent. With false, inflate returns the layout root instead
    // of parent, and the layout root is what bind needs.
    View root = inflater.inflate(R.layout.preview_r_dialer, parent, false);
    if (attachToParent) {
      // Adding the root after inflation builds the same tree as attaching during inflation, and
      // the root goes last among parent's children.
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a view is missing, the exception is thrown
    // while the root stays inside parent.
    return bind(root);
  }

  /**
   * Accepts the root of a tree inflated from preview_r_dialer, or any RelativeLayout whose
   * descendants carry the same ids with the same classes. The first id that is not found ends the
   * search, so only that id appears in the error even when several are absent. Example: if
   * tv_key_5 is missing, the lookups from iv_delete through tv_key_4 succeed, id equals
   * R.id.tv_key_5 at the break, and the message names that resource.
   */
  @NonNull
  public static PreviewRDialerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, for the error below.
    int id;
    // The labeled block gives all 48 lookups a single throw site. Control can leave the block only
    // through a break, because the block's last statement returns.
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when no match exists, and null is what triggers the break.
      ThemeImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_dial;
      ThemeImageView ivDial = ViewBindings.findChildViewById(rootView, id);
      if (ivDial == null) {
        break missingId;
      }

      id = R.id.iv_dial_bg;
      ThemeImageView ivDialBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialBg == null) {
        break missingId;
      }

      id = R.id.iv_dialpad;
      ThemeImageView ivDialpad = ViewBindings.findChildViewById(rootView, id);
      if (ivDialpad == null) {
        break missingId;
      }

      id = R.id.iv_dialpad_button;
      ThemeImageView ivDialpadButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDialpadButton == null) {
        break missingId;
      }

      id = R.id.iv_input_field_container;
      ThemeImageView ivInputFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivInputFieldContainer == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ThemeImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_sub_1;
      ThemeImageView ivSub1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSub1 == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ThemeImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.l_actionbar_layout;
      FrameLayout lActionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (lActionbarLayout == null) {
        break missingId;
      }

      id = R.id.l_search_1;
      FrameLayout lSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (lSearch1 == null) {
        break missingId;
      }

      id = R.id.l_search_2;
      FrameLayout lSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (lSearch2 == null) {
        break missingId;
      }

      id = R.id.l_search_3;
      FrameLayout lSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (lSearch3 == null) {
        break missingId;
      }

      id = R.id.l_search_number_1;
      LinearLayout lSearchNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (lSearchNumber1 == null) {
        break missingId;
      }

      id = R.id.l_search_number_2;
      LinearLayout lSearchNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (lSearchNumber2 == null) {
        break missingId;
      }

      id = R.id.l_search_number_3;
      LinearLayout lSearchNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (lSearchNumber3 == null) {
        break missingId;
      }

      id = R.id.l_status_bar;
      FrameLayout lStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (lStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_input_field;
      ThemeTextView tvInputField = ViewBindings.findChildViewById(rootView, id);
      if (tvInputField == null) {
        break missingId;
      }

      // The ten digit keys are checked in numeric order, and pound and star follow them. A layout
      // missing both tv_key_9 and tv_key_star therefore reports tv_key_9.
      id = R.id.tv_key_0;
      ThemeTextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tv_key_1;
      ThemeTextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tv_key_2;
      ThemeTextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tv_key_3;
      ThemeTextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tv_key_4;
      ThemeTextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tv_key_5;
      ThemeTextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tv_key_6;
      ThemeTextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tv_key_7;
      ThemeTextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tv_key_8;
      ThemeTextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tv_key_9;
      ThemeTextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tv_key_pound;
      ThemeTextView tvKeyPound = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPound == null) {
        break missingId;
      }

      id = R.id.tv_key_star;
      ThemeTextView tvKeyStar = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyStar == null) {
        break missingId;
      }

      // The order is all three names, then all three numbers, then all three highlights, not one
      // full set at a time. A layout missing every search text view therefore reports
      // tv_search_name_1.
      id = R.id.tv_search_name_1;
      ThemeTextView tvSearchName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName1 == null) {
        break missingId;
      }

      id = R.id.tv_search_name_2;
      ThemeTextView tvSearchName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName2 == null) {
        break missingId;
      }

      id = R.id.tv_search_name_3;
      ThemeTextView tvSearchName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName3 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_1;
      ThemeTextView tvSearchNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_2;
      ThemeTextView tvSearchNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_3;
      ThemeTextView tvSearchNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumber3 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_highlight_1;
      ThemeTextView tvSearchNumberHighlight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumberHighlight1 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_highlight_2;
      ThemeTextView tvSearchNumberHighlight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumberHighlight2 == null) {
        break missingId;
      }

      id = R.id.tv_search_number_highlight_3;
      ThemeTextView tvSearchNumberHighlight3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNumberHighlight3 == null) {
        break missingId;
      }

      // There is no lookup for tv_sub_1, because slot 1 was already resolved earlier as iv_sub_1.
      id = R.id.tv_sub_0;
      ThemeTextView tvSub0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub0 == null) {
        break missingId;
      }

      id = R.id.tv_sub_2;
      ThemeTextView tvSub2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2 == null) {
        break missingId;
      }

      id = R.id.tv_sub_3;
      ThemeTextView tvSub3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub3 == null) {
        break missingId;
      }

      id = R.id.tv_sub_4;
      ThemeTextView tvSub4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub4 == null) {
        break missingId;
      }

      id = R.id.tv_sub_5;
      ThemeTextView tvSub5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub5 == null) {
        break missingId;
      }

      id = R.id.tv_sub_6;
      ThemeTextView tvSub6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub6 == null) {
        break missingId;
      }

      id = R.id.tv_sub_7;
      ThemeTextView tvSub7 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub7 == null) {
        break missingId;
      }

      id = R.id.tv_sub_8;
      ThemeTextView tvSub8 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub8 == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 48 views were found under their
      // expected classes.
      id = R.id.tv_sub_9;
      ThemeTextView tvSub9 = ViewBindings.findChildViewById(rootView, id);
      if (tvSub9 == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout. Any other class throws a
      // ClassCastException here, after all 48 lookups have already passed.
      return new PreviewRDialerBinding((RelativeLayout) rootView, ivDelete, ivDial, ivDialBg,
          ivDialpad, ivDialpadButton, ivInputFieldContainer, ivMain, ivSub1, ivVideo,
          lActionbarLayout, lSearch1, lSearch2, lSearch3, lSearchNumber1, lSearchNumber2,
          lSearchNumber3, lStatusBar, tvInputField, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5,
          tvKey6, tvKey7, tvKey8, tvKey9, tvKeyPound, tvKeyStar, tvSearchName1, tvSearchName2,
          tvSearchName3, tvSearchNumber1, tvSearchNumber2, tvSearchNumber3,
          tvSearchNumberHighlight1, tvSearchNumberHighlight2, tvSearchNumberHighlight3, tvSub0,
          tvSub2, tvSub3, tvSub4, tvSub5, tvSub6, tvSub7, tvSub8, tvSub9);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It runs only after a failed lookup, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never receive a partly
    // bound object, and no null check is needed at call sites.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
