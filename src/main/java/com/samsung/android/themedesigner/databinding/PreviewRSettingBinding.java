/*
 * Binds the views of the preview_r_setting layout to typed, final fields so callers can reach them
 * without repeated lookups. Either inflate overload expands the layout resource, optionally
 * attaches it to a parent, and then hands the new root to bind. bind looks up each required child
 * by resource ID and builds the holder only if every lookup succeeds. Otherwise it throws, naming
 * the first ID it could not find. The constructor is private, so a binding can only come from
 * inflate or bind, and every public field is non-null once a binding exists.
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

/**
 * Immutable holder of direct view references for one inflated copy of the layout. It implements
 * ViewBinding so generic code can reach the layout root through getRoot.
 */
public final class PreviewRSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the View it was given,
   * so the layout's outermost element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView decorview;

  @NonNull
  public final ThemeImageView ivActionbarBackground;

  @NonNull
  public final ThemeImageView ivActionbarSerch;

  /**
   * The bottom chunking views run from 01 to 03, while the top ones further down run from 01 to
   * 04. Each numeric suffix matches the suffix of the ID that bind looks up, for example
   * iv_chunking_bottom_02.
   */
  @NonNull
  public final ThemeImageView ivChunkingBottom01;

  @NonNull
  public final ThemeImageView ivChunkingBottom02;

  @NonNull
  public final ThemeImageView ivChunkingBottom03;

  @NonNull
  public final ThemeImageView ivChunkingTop01;

  @NonNull
  public final ThemeImageView ivChunkingTop02;

  @NonNull
  public final ThemeImageView ivChunkingTop03;

  @NonNull
  public final ThemeImageView ivChunkingTop04;

  /**
   * Row 01 has a single icon view, while rows 02 through 07 each have a Bg and Fg image view pair.
   * The pairs are bound from the ids iv_list_item_icon_0N_bg and iv_list_item_icon_0N_fg.
   */
  @NonNull
  public final ThemeImageView ivListItemIcon01;

  @NonNull
  public final ThemeImageView ivListItemIcon02Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon02Fg;

  @NonNull
  public final ThemeImageView ivListItemIcon03Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon03Fg;

  @NonNull
  public final ThemeImageView ivListItemIcon04Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon04Fg;

  @NonNull
  public final ThemeImageView ivListItemIcon05Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon05Fg;

  @NonNull
  public final ThemeImageView ivListItemIcon06Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon06Fg;

  @NonNull
  public final ThemeImageView ivListItemIcon07Bg;

  @NonNull
  public final ThemeImageView ivListItemIcon07Fg;

  /**
   * Only three divider views are bound, although there are seven numbered list layouts.
   */
  @NonNull
  public final ThemeImageView listItemDivider01;

  @NonNull
  public final ThemeImageView listItemDivider02;

  @NonNull
  public final ThemeImageView listItemDivider03;

  @NonNull
  public final RelativeLayout rlActionbar;

  /**
   * The seven list layouts are RelativeLayout containers bound from rl_list_layout_01 to
   * rl_list_layout_07. The numbered title and summary text views below use the same 01 to 07
   * suffixes in their IDs.
   */
  @NonNull
  public final RelativeLayout rlListLayout01;

  @NonNull
  public final RelativeLayout rlListLayout02;

  @NonNull
  public final RelativeLayout rlListLayout03;

  @NonNull
  public final RelativeLayout rlListLayout04;

  @NonNull
  public final RelativeLayout rlListLayout05;

  @NonNull
  public final RelativeLayout rlListLayout06;

  @NonNull
  public final RelativeLayout rlListLayout07;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final RelativeLayout rlSubheader01;

  @NonNull
  public final RelativeLayout rlSubheader02;

  @NonNull
  public final RelativeLayout rlSubheader03;

  @NonNull
  public final ThemeImageView statusbarbackground;

  /**
   * Text elements are typed as ThemeTextView, not plain TextView. A view under tv_actionbar_title
   * or the title and summary IDs must therefore be that class, or the typed lookup in bind fails.
   */
  @NonNull
  public final ThemeTextView tvActionbarTitle;

  @NonNull
  public final ThemeTextView tvListItemSummary01;

  @NonNull
  public final ThemeTextView tvListItemSummary02;

  @NonNull
  public final ThemeTextView tvListItemSummary03;

  @NonNull
  public final ThemeTextView tvListItemSummary04;

  @NonNull
  public final ThemeTextView tvListItemSummary05;

  @NonNull
  public final ThemeTextView tvListItemSummary06;

  @NonNull
  public final ThemeTextView tvListItemSummary07;

  @NonNull
  public final ThemeTextView tvListItemTitle01;

  @NonNull
  public final ThemeTextView tvListItemTitle02;

  @NonNull
  public final ThemeTextView tvListItemTitle03;

  @NonNull
  public final ThemeTextView tvListItemTitle04;

  @NonNull
  public final ThemeTextView tvListItemTitle05;

  @NonNull
  public final ThemeTextView tvListItemTitle06;

  @NonNull
  public final ThemeTextView tvListItemTitle07;

  private PreviewRSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView decorview, @NonNull ThemeImageView ivActionbarBackground,
      @NonNull ThemeImageView ivActionbarSerch, @NonNull ThemeImageView ivChunkingBottom01,
      @NonNull ThemeImageView ivChunkingBottom02, @NonNull ThemeImageView ivChunkingBottom03,
      @NonNull ThemeImageView ivChunkingTop01, @NonNull ThemeImageView ivChunkingTop02,
      @NonNull ThemeImageView ivChunkingTop03, @NonNull ThemeImageView ivChunkingTop04,
      @NonNull ThemeImageView ivListItemIcon01, @NonNull ThemeImageView ivListItemIcon02Bg,
      @NonNull ThemeImageView ivListItemIcon02Fg, @NonNull ThemeImageView ivListItemIcon03Bg,
      @NonNull ThemeImageView ivListItemIcon03Fg, @NonNull ThemeImageView ivListItemIcon04Bg,
      @NonNull ThemeImageView ivListItemIcon04Fg, @NonNull ThemeImageView ivListItemIcon05Bg,
      @NonNull ThemeImageView ivListItemIcon05Fg, @NonNull ThemeImageView ivListItemIcon06Bg,
      @NonNull ThemeImageView ivListItemIcon06Fg, @NonNull ThemeImageView ivListItemIcon07Bg,
      @NonNull ThemeImageView ivListItemIcon07Fg, @NonNull ThemeImageView listItemDivider01,
      @NonNull ThemeImageView listItemDivider02, @NonNull ThemeImageView listItemDivider03,
      @NonNull RelativeLayout rlActionbar, @NonNull RelativeLayout rlListLayout01,
      @NonNull RelativeLayout rlListLayout02, @NonNull RelativeLayout rlListLayout03,
      @NonNull RelativeLayout rlListLayout04, @NonNull RelativeLayout rlListLayout05,
      @NonNull RelativeLayout rlListLayout06, @NonNull RelativeLayout rlListLayout07,
      @NonNull RelativeLayout rlStatusBar, @NonNull RelativeLayout rlSubheader01,
      @NonNull RelativeLayout rlSubheader02, @NonNull RelativeLayout rlSubheader03,
      @NonNull ThemeImageView statusbarbackground, @NonNull ThemeTextView tvActionbarTitle,
      @NonNull ThemeTextView tvListItemSummary01, @NonNull ThemeTextView tvListItemSummary02,
      @NonNull ThemeTextView tvListItemSummary03, @NonNull ThemeTextView tvListItemSummary04,
      @NonNull ThemeTextView tvListItemSummary05, @NonNull ThemeTextView tvListItemSummary06,
      @NonNull ThemeTextView tvListItemSummary07, @NonNull ThemeTextView tvListItemTitle01,
      @NonNull ThemeTextView tvListItemTitle02, @NonNull ThemeTextView tvListItemTitle03,
      @NonNull ThemeTextView tvListItemTitle04, @NonNull ThemeTextView tvListItemTitle05,
      @NonNull ThemeTextView tvListItemTitle06, @NonNull ThemeTextView tvListItemTitle07) {
    // The assignments only store references; the fields point at the live views inside rootView's
    // hierarchy, so changes made through them show on screen.
    this.rootView = rootView;
    this.decorview = decorview;
    this.ivActionbarBackground = ivActionbarBackground;
    this.ivActionbarSerch = ivActionbarSerch;
    this.ivChunkingBottom01 = ivChunkingBottom01;
    this.ivChunkingBottom02 = ivChunkingBottom02;
    this.ivChunkingBottom03 = ivChunkingBottom03;
    this.ivChunkingTop01 = ivChunkingTop01;
    this.ivChunkingTop02 = ivChunkingTop02;
    this.ivChunkingTop03 = ivChunkingTop03;
    this.ivChunkingTop04 = ivChunkingTop04;
    this.ivListItemIcon01 = ivListItemIcon01;
    this.ivListItemIcon02Bg = ivListItemIcon02Bg;
    this.ivListItemIcon02Fg = ivListItemIcon02Fg;
    this.ivListItemIcon03Bg = ivListItemIcon03Bg;
    this.ivListItemIcon03Fg = ivListItemIcon03Fg;
    this.ivListItemIcon04Bg = ivListItemIcon04Bg;
    this.ivListItemIcon04Fg = ivListItemIcon04Fg;
    this.ivListItemIcon05Bg = ivListItemIcon05Bg;
    this.ivListItemIcon05Fg = ivListItemIcon05Fg;
    this.ivListItemIcon06Bg = ivListItemIcon06Bg;
    this.ivListItemIcon06Fg = ivListItemIcon06Fg;
    this.ivListItemIcon07Bg = ivListItemIcon07Bg;
    this.ivListItemIcon07Fg = ivListItemIcon07Fg;
    this.listItemDivider01 = listItemDivider01;
    this.listItemDivider02 = listItemDivider02;
    this.listItemDivider03 = listItemDivider03;
    this.rlActionbar = rlActionbar;
    this.rlListLayout01 = rlListLayout01;
    this.rlListLayout02 = rlListLayout02;
    this.rlListLayout03 = rlListLayout03;
    this.rlListLayout04 = rlListLayout04;
    this.rlListLayout05 = rlListLayout05;
    this.rlListLayout06 = rlListLayout06;
    this.rlListLayout07 = rlListLayout07;
    this.rlStatusBar = rlStatusBar;
    this.rlSubheader01 = rlSubheader01;
    this.rlSubheader02 = rlSubheader02;
    this.rlSubheader03 = rlSubheader03;
    this.statusbarbackground = statusbarbackground;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvListItemSummary01 = tvListItemSummary01;
    this.tvListItemSummary02 = tvListItemSummary02;
    this.tvListItemSummary03 = tvListItemSummary03;
    this.tvListItemSummary04 = tvListItemSummary04;
    this.tvListItemSummary05 = tvListItemSummary05;
    this.tvListItemSummary06 = tvListItemSummary06;
    this.tvListItemSummary07 = tvListItemSummary07;
    this.tvListItemTitle01 = tvListItemTitle01;
    this.tvListItemTitle02 = tvListItemTitle02;
    this.tvListItemTitle03 = tvListItemTitle03;
    this.tvListItemTitle04 = tvListItemTitle04;
    this.tvListItemTitle05 = tvListItemTitle05;
    this.tvListItemTitle06 = tvListItemTitle06;
    this.tvListItemTitle07 = tvListItemTitle07;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which is the inflated root when the
   * binding came from inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is returned detached, and its
   * layout_ attributes get no parent LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static PreviewRSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, parent must
   * be non-null, because the addView call below dereferences it.
   */
  @NonNull
  public static PreviewRSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false. This makes the call return the layout's own root rather
    // than the parent, which is what bind needs, while a non-null parent still lets LayoutInflater
    // build matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.preview_r_setting, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true and a null parent, this
    // line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // when the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view hierarchy inflated from this layout, not only on one created by inflate. It
   * performs one ViewBindings.findChildViewById lookup per field under rootView.
   */
  @NonNull
  public static PreviewRSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the shared error path as soon as a required view is missing.
    int id;
    // The block can only be left by the return at its end or by a break. Every break falls through
    // to the throw below, so a null is never returned.
    missingId: {
      id = R.id.decorview;
      // findChildViewById is generic, and the result type is inferred from the variable. If a view
      // with this ID exists but is not a ThemeImageView, the assignment throws ClassCastException
      // instead of reaching the missing-view path.
      ThemeImageView decorview = ViewBindings.findChildViewById(rootView, id);
      if (decorview == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID names, not in layout order, so the error names the
      // alphabetically first absent ID. For example, if both iv_actionbar_serch and rl_actionbar
      // are missing, id still holds R.id.iv_actionbar_serch when the break happens, and only that
      // name is reported.
      id = R.id.iv_actionbar_background;
      ThemeImageView ivActionbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarBackground == null) {
        break missingId;
      }

      id = R.id.iv_actionbar_serch;
      ThemeImageView ivActionbarSerch = ViewBindings.findChildViewById(rootView, id);
      if (ivActionbarSerch == null) {
        break missingId;
      }

      id = R.id.iv_chunking_bottom_01;
      ThemeImageView ivChunkingBottom01 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingBottom01 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_bottom_02;
      ThemeImageView ivChunkingBottom02 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingBottom02 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_bottom_03;
      ThemeImageView ivChunkingBottom03 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingBottom03 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_top_01;
      ThemeImageView ivChunkingTop01 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingTop01 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_top_02;
      ThemeImageView ivChunkingTop02 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingTop02 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_top_03;
      ThemeImageView ivChunkingTop03 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingTop03 == null) {
        break missingId;
      }

      id = R.id.iv_chunking_top_04;
      ThemeImageView ivChunkingTop04 = ViewBindings.findChildViewById(rootView, id);
      if (ivChunkingTop04 == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_01;
      ThemeImageView ivListItemIcon01 = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon01 == null) {
        break missingId;
      }

      // For each icon pair, the _bg ID is checked before the _fg ID. A layout missing both is
      // therefore reported as missing the _bg view.
      id = R.id.iv_list_item_icon_02_bg;
      ThemeImageView ivListItemIcon02Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon02Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_02_fg;
      ThemeImageView ivListItemIcon02Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon02Fg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_03_bg;
      ThemeImageView ivListItemIcon03Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon03Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_03_fg;
      ThemeImageView ivListItemIcon03Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon03Fg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_04_bg;
      ThemeImageView ivListItemIcon04Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon04Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_04_fg;
      ThemeImageView ivListItemIcon04Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon04Fg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_05_bg;
      ThemeImageView ivListItemIcon05Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon05Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_05_fg;
      ThemeImageView ivListItemIcon05Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon05Fg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_06_bg;
      ThemeImageView ivListItemIcon06Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon06Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_06_fg;
      ThemeImageView ivListItemIcon06Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon06Fg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_07_bg;
      ThemeImageView ivListItemIcon07Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon07Bg == null) {
        break missingId;
      }

      id = R.id.iv_list_item_icon_07_fg;
      ThemeImageView ivListItemIcon07Fg = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon07Fg == null) {
        break missingId;
      }

      // Only dividers 01 to 03 are required. A layout with more dividers still binds, and one with
      // fewer fails here.
      id = R.id.list_item_divider_01;
      ThemeImageView listItemDivider01 = ViewBindings.findChildViewById(rootView, id);
      if (listItemDivider01 == null) {
        break missingId;
      }

      id = R.id.list_item_divider_02;
      ThemeImageView listItemDivider02 = ViewBindings.findChildViewById(rootView, id);
      if (listItemDivider02 == null) {
        break missingId;
      }

      id = R.id.list_item_divider_03;
      ThemeImageView listItemDivider03 = ViewBindings.findChildViewById(rootView, id);
      if (listItemDivider03 == null) {
        break missingId;
      }

      // Containers are typed as plain RelativeLayout. A layout that changes any of these elements
      // to another ViewGroup class fails with ClassCastException rather than the missing-view
      // message.
      id = R.id.rl_actionbar;
      RelativeLayout rlActionbar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionbar == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_01;
      RelativeLayout rlListLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout01 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_02;
      RelativeLayout rlListLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout02 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_03;
      RelativeLayout rlListLayout03 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout03 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_04;
      RelativeLayout rlListLayout04 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout04 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_05;
      RelativeLayout rlListLayout05 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout05 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_06;
      RelativeLayout rlListLayout06 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout06 == null) {
        break missingId;
      }

      id = R.id.rl_list_layout_07;
      RelativeLayout rlListLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (rlListLayout07 == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.rl_subheader_01;
      RelativeLayout rlSubheader01 = ViewBindings.findChildViewById(rootView, id);
      if (rlSubheader01 == null) {
        break missingId;
      }

      id = R.id.rl_subheader_02;
      RelativeLayout rlSubheader02 = ViewBindings.findChildViewById(rootView, id);
      if (rlSubheader02 == null) {
        break missingId;
      }

      id = R.id.rl_subheader_03;
      RelativeLayout rlSubheader03 = ViewBindings.findChildViewById(rootView, id);
      if (rlSubheader03 == null) {
        break missingId;
      }

      // statusbarbackground is looked up after the rl_ IDs because its name sorts after them. It
      // is a ThemeImageView, unlike rl_status_bar, which is a RelativeLayout.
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

      id = R.id.tv_list_item_summary_01;
      ThemeTextView tvListItemSummary01 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary01 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_02;
      ThemeTextView tvListItemSummary02 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary02 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_03;
      ThemeTextView tvListItemSummary03 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary03 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_04;
      ThemeTextView tvListItemSummary04 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary04 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_05;
      ThemeTextView tvListItemSummary05 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary05 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_06;
      ThemeTextView tvListItemSummary06 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary06 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_summary_07;
      ThemeTextView tvListItemSummary07 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemSummary07 == null) {
        break missingId;
      }

      // The title lookups come after all seven summary lookups because tv_list_item_summary sorts
      // before tv_list_item_title.
      id = R.id.tv_list_item_title_01;
      ThemeTextView tvListItemTitle01 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle01 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_02;
      ThemeTextView tvListItemTitle02 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle02 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_03;
      ThemeTextView tvListItemTitle03 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle03 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_04;
      ThemeTextView tvListItemTitle04 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle04 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_05;
      ThemeTextView tvListItemTitle05 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle05 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_06;
      ThemeTextView tvListItemTitle06 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle06 == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title_07;
      ThemeTextView tvListItemTitle07 = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle07 == null) {
        break missingId;
      }

      // This point is reached only when every lookup above returned non-null. The cast of rootView
      // happens here, so a root that is not a RelativeLayout throws ClassCastException only after
      // all children were found. The argument order must stay in step with the constructor's
      // parameter list.
      return new PreviewRSettingBinding((RelativeLayout) rootView, decorview,
          ivActionbarBackground, ivActionbarSerch, ivChunkingBottom01, ivChunkingBottom02,
          ivChunkingBottom03, ivChunkingTop01, ivChunkingTop02, ivChunkingTop03, ivChunkingTop04,
          ivListItemIcon01, ivListItemIcon02Bg, ivListItemIcon02Fg, ivListItemIcon03Bg,
          ivListItemIcon03Fg, ivListItemIcon04Bg, ivListItemIcon04Fg, ivListItemIcon05Bg,
          ivListItemIcon05Fg, ivListItemIcon06Bg, ivListItemIcon06Fg, ivListItemIcon07Bg,
          ivListItemIcon07Fg, listItemDivider01, listItemDivider02, listItemDivider03, rlActionbar,
          rlListLayout01, rlListLayout02, rlListLayout03, rlListLayout04, rlListLayout05,
          rlListLayout06, rlListLayout07, rlStatusBar, rlSubheader01, rlSubheader02, rlSubheader03,
          statusbarbackground, tvActionbarTitle, tvListItemSummary01, tvListItemSummary02,
          tvListItemSummary03, tvListItemSummary04, tvListItemSummary05, tvListItemSummary06,
          tvListItemSummary07, tvListItemTitle01, tvListItemTitle02, tvListItemTitle03,
          tvListItemTitle04, tvListItemTitle05, tvListItemTitle06, tvListItemTitle07);
    }
    // This line is reached only through a break, with id holding the failing lookup.
    // getResourceName turns the integer into its full package:type/entry form. If the integer is
    // not a known resource, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view, so bind never returns null despite its
    // @NonNull contract. concat appends the resolved name, for example giving a message that ends
    // with id/rl_actionbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
