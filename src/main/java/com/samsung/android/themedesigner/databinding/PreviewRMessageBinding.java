/*
 * Gives typed access to the views of the preview_r_message layout, so callers can reach each view
 * through a field instead of looking it up by id. The inflate overloads build the view tree from
 * that layout, add it to a parent if asked, and pass the root to bind. bind looks up each required
 * child by id in a fixed order and, if every lookup succeeds, passes the views to the private
 * constructor, which stores them in final fields. If any lookup returns null, bind stops at that
 * id and throws an exception naming its resource, so no binding is ever built with a missing view.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.ThemeImageView;
import com.samsung.android.themedesigner.view.ThemeLinearLayout;
import com.samsung.android.themedesigner.view.ThemeRelativeLayout;
import com.samsung.android.themedesigner.view.ThemeTextView;

/**
 * Instances are created only through bind, directly or by way of inflate, and every field is
 * final, so a binding always refers to the same views for its lifetime. Each field points at a
 * view inside the tree that getRoot returns.
 */
public final class PreviewRMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to RelativeLayout, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView. bind fills it by casting the root rather than by an id
   * lookup, so it can never be missing.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ThemeImageView actionBarContainer;

  @NonNull
  public final ThemeImageView actionbarArrow;

  @NonNull
  public final ThemeTextView actionbarComposeMessageListSubTitle;

  /**
   * Bound as a LinearLayout, not as a text view. bind assigns the lookup result to this type, so
   * the layout element with this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout actionbarComposeMessageListTitle;

  @NonNull
  public final ThemeImageView actionbarIcon;

  @NonNull
  public final ThemeImageView attachButtonSrc;

  @NonNull
  public final RelativeLayout attachIconLayout;

  @NonNull
  public final RelativeLayout badgeScheduled;

  /**
   * The bodyTextView fields map to the body_text_view_N_M ids with the underscores removed. For
   * example, body_text_view_4_3 becomes bodyTextView43 and body_text_view_2 becomes bodyTextView2.
   * Their numbering follows those ids and is not a running index.
   */
  @NonNull
  public final ThemeTextView bodyTextView11;

  @NonNull
  public final ThemeTextView bodyTextView12;

  @NonNull
  public final ThemeTextView bodyTextView2;

  @NonNull
  public final ThemeTextView bodyTextView31;

  @NonNull
  public final ThemeTextView bodyTextView32;

  @NonNull
  public final ThemeTextView bodyTextView41;

  @NonNull
  public final ThemeTextView bodyTextView42;

  @NonNull
  public final ThemeTextView bodyTextView43;

  @NonNull
  public final ThemeTextView bodyTextView51;

  @NonNull
  public final ThemeTextView bodyTextView52;

  @NonNull
  public final ThemeLinearLayout composerBottomPanelLayout;

  @NonNull
  public final ThemeLinearLayout composerPanelLayout;

  @NonNull
  public final RelativeLayout dateDividerLayout;

  @NonNull
  public final ThemeTextView dateSeparator;

  @NonNull
  public final ThemeTextView editTextHint;

  @NonNull
  public final ThemeRelativeLayout editorStickerLayout;

  @NonNull
  public final ThemeImageView history;

  @NonNull
  public final ThemeImageView id2;

  @NonNull
  public final ThemeImageView id4;

  @NonNull
  public final ThemeImageView id5;

  @NonNull
  public final ThemeTextView indicatorText1;

  @NonNull
  public final ThemeTextView indicatorText2;

  @NonNull
  public final ThemeTextView indicatorText3;

  @NonNull
  public final ThemeTextView indicatorText4;

  /**
   * msg1 to msg5 are looked up by the ids msg1 to msg5. bind requires all five, so a layout with
   * fewer message rows fails to bind.
   */
  @NonNull
  public final LinearLayout msg1;

  @NonNull
  public final LinearLayout msg2;

  @NonNull
  public final LinearLayout msg3;

  @NonNull
  public final LinearLayout msg4;

  @NonNull
  public final LinearLayout msg5;

  /**
   * Only msg_avatar2 and msg_avatar4 are looked up. The other message rows have no avatar field
   * here, and bind does not check for them.
   */
  @NonNull
  public final RelativeLayout msgAvatar2;

  @NonNull
  public final RelativeLayout msgAvatar4;

  /**
   * Each msgListItemContents field matches the id msg_list_item_contents_N with the same N. The
   * type ThemeRelativeLayout must match the class used in the layout, or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ThemeRelativeLayout msgListItemContents1;

  @NonNull
  public final ThemeRelativeLayout msgListItemContents2;

  @NonNull
  public final ThemeRelativeLayout msgListItemContents3;

  @NonNull
  public final ThemeRelativeLayout msgListItemContents4;

  @NonNull
  public final ThemeRelativeLayout msgListItemContents5;

  /**
   * The msgs lookup runs after msg1 to msg5 in bind. It is a separate required id, and finding it
   * does not depend on finding the rows.
   */
  @NonNull
  public final LinearLayout msgs;

  @NonNull
  public final ThemeImageView multiphonedecorview;

  @NonNull
  public final RelativeLayout rlActionbarLayout;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final ThemeImageView sendButton;

  @NonNull
  public final ThemeImageView sendButtonBg;

  @NonNull
  public final RelativeLayout sendButtonLayout;

  @NonNull
  public final ThemeImageView statusbarbackground;

  @NonNull
  public final ThemeImageView stickerButton;

  /**
   * The parameter order matches the argument order of the single call in bind. Many parameters
   * share a type, so swapping two of the same type would still compile but would silently wire a
   * field to the wrong view. Any added view must be inserted at the same position here, in the
   * field list, in the assignments and in the call in bind.
   */
  private PreviewRMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ThemeImageView actionBarContainer,
      @NonNull ThemeImageView actionbarArrow,
      @NonNull ThemeTextView actionbarComposeMessageListSubTitle,
      @NonNull LinearLayout actionbarComposeMessageListTitle,
      @NonNull ThemeImageView actionbarIcon, @NonNull ThemeImageView attachButtonSrc,
      @NonNull RelativeLayout attachIconLayout, @NonNull RelativeLayout badgeScheduled,
      @NonNull ThemeTextView bodyTextView11, @NonNull ThemeTextView bodyTextView12,
      @NonNull ThemeTextView bodyTextView2, @NonNull ThemeTextView bodyTextView31,
      @NonNull ThemeTextView bodyTextView32, @NonNull ThemeTextView bodyTextView41,
      @NonNull ThemeTextView bodyTextView42, @NonNull ThemeTextView bodyTextView43,
      @NonNull ThemeTextView bodyTextView51, @NonNull ThemeTextView bodyTextView52,
      @NonNull ThemeLinearLayout composerBottomPanelLayout,
      @NonNull ThemeLinearLayout composerPanelLayout,
      @NonNull RelativeLayout dateDividerLayout, @NonNull ThemeTextView dateSeparator,
      @NonNull ThemeTextView editTextHint,
      @NonNull ThemeRelativeLayout editorStickerLayout, @NonNull ThemeImageView history,
      @NonNull ThemeImageView id2, @NonNull ThemeImageView id4, @NonNull ThemeImageView id5,
      @NonNull ThemeTextView indicatorText1, @NonNull ThemeTextView indicatorText2,
      @NonNull ThemeTextView indicatorText3, @NonNull ThemeTextView indicatorText4,
      @NonNull LinearLayout msg1, @NonNull LinearLayout msg2, @NonNull LinearLayout msg3,
      @NonNull LinearLayout msg4, @NonNull LinearLayout msg5,
      @NonNull RelativeLayout msgAvatar2, @NonNull RelativeLayout msgAvatar4,
      @NonNull ThemeRelativeLayout msgListItemContents1,
      @NonNull ThemeRelativeLayout msgListItemContents2,
      @NonNull ThemeRelativeLayout msgListItemContents3,
      @NonNull ThemeRelativeLayout msgListItemContents4,
      @NonNull ThemeRelativeLayout msgListItemContents5, @NonNull LinearLayout msgs,
      @NonNull ThemeImageView multiphonedecorview,
      @NonNull RelativeLayout rlActionbarLayout, @NonNull RelativeLayout rlStatusBar,
      @NonNull ThemeImageView sendButton, @NonNull ThemeImageView sendButtonBg,
      @NonNull RelativeLayout sendButtonLayout,
      @NonNull ThemeImageView statusbarbackground, @NonNull ThemeImageView stickerButton) {
    // rootView and RelativeLayout1 receive the same object, because bind passes the root view for
    // both parameters.
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.actionBarContainer = actionBarContainer;
    this.actionbarArrow = actionbarArrow;
    this.actionbarComposeMessageListSubTitle = actionbarComposeMessageListSubTitle;
    this.actionbarComposeMessageListTitle = actionbarComposeMessageListTitle;
    this.actionbarIcon = actionbarIcon;
    this.attachButtonSrc = attachButtonSrc;
    this.attachIconLayout = attachIconLayout;
    this.badgeScheduled = badgeScheduled;
    this.bodyTextView11 = bodyTextView11;
    this.bodyTextView12 = bodyTextView12;
    this.bodyTextView2 = bodyTextView2;
    this.bodyTextView31 = bodyTextView31;
    this.bodyTextView32 = bodyTextView32;
    this.bodyTextView41 = bodyTextView41;
    this.bodyTextView42 = bodyTextView42;
    this.bodyTextView43 = bodyTextView43;
    this.bodyTextView51 = bodyTextView51;
    this.bodyTextView52 = bodyTextView52;
    this.composerBottomPanelLayout = composerBottomPanelLayout;
    this.composerPanelLayout = composerPanelLayout;
    this.dateDividerLayout = dateDividerLayout;
    this.dateSeparator = dateSeparator;
    this.editTextHint = editTextHint;
    this.editorStickerLayout = editorStickerLayout;
    this.history = history;
    this.id2 = id2;
    this.id4 = id4;
    this.id5 = id5;
    this.indicatorText1 = indicatorText1;
    this.indicatorText2 = indicatorText2;
    this.indicatorText3 = indicatorText3;
    this.indicatorText4 = indicatorText4;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.msg4 = msg4;
    this.msg5 = msg5;
    this.msgAvatar2 = msgAvatar2;
    this.msgAvatar4 = msgAvatar4;
    this.msgListItemContents1 = msgListItemContents1;
    this.msgListItemContents2 = msgListItemContents2;
    this.msgListItemContents3 = msgListItemContents3;
    this.msgListItemContents4 = msgListItemContents4;
    this.msgListItemContents5 = msgListItemContents5;
    this.msgs = msgs;
    this.multiphonedecorview = multiphonedecorview;
    this.rlActionbarLayout = rlActionbarLayout;
    this.rlStatusBar = rlStatusBar;
    this.sendButton = sendButton;
    this.sendButtonBg = sendButtonBg;
    this.sendButtonLayout = sendButtonLayout;
    this.statusbarbackground = statusbarbackground;
    this.stickerButton = stickerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind received, typed as RelativeLayout, so callers can use
    // RelativeLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static PreviewRMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment. The inflater then
    // has no parent from which to create layout params for the root, so the root has none until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewRMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false, so the inflater returns the layout's own root
    // rather than the parent. A non-null parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.preview_r_message, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise this call throws a
    // NullPointerException. The view is added after inflation, so bind receives the layout root
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static PreviewRMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break out of the labeled block it still
    // names the lookup that failed, which the error message needs.
    int id;
    // Labeled block. Every break leaves it and goes straight to the exception below, so the only
    // normal way out is the return at its end.
    missingId: {
      // Casts the root before any lookup. If rootView is not a RelativeLayout, this throws a
      // ClassCastException instead of the missing-view exception.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.action_bar_container;
      // findChildViewById searches the children of rootView and their subtrees for the id and
      // returns null if no view has it. The result is cast to the declared type, so a view of the
      // wrong class throws a ClassCastException rather than counting as missing.
      ThemeImageView actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      // On null, the break leaves id set to R.id.action_bar_container, so that id is the one the
      // exception names.
      if (actionBarContainer == null) {
        break missingId;
      }

      // The checks run in a fixed order, and the first miss wins. If both actionbar_arrow and
      // sticker_button were missing, the message would name only actionbar_arrow, and
      // sticker_button would not be checked.
      id = R.id.actionbar_arrow;
      ThemeImageView actionbarArrow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarArrow == null) {
        break missingId;
      }

      id = R.id.actionbar_compose_message_list_sub_title;
      ThemeTextView actionbarComposeMessageListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarComposeMessageListSubTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_compose_message_list_title;
      LinearLayout actionbarComposeMessageListTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarComposeMessageListTitle == null) {
        break missingId;
      }

      id = R.id.actionbar_icon;
      ThemeImageView actionbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarIcon == null) {
        break missingId;
      }

      id = R.id.attach_button_src;
      ThemeImageView attachButtonSrc = ViewBindings.findChildViewById(rootView, id);
      if (attachButtonSrc == null) {
        break missingId;
      }

      id = R.id.attach_icon_layout;
      RelativeLayout attachIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachIconLayout == null) {
        break missingId;
      }

      id = R.id.badge_scheduled;
      RelativeLayout badgeScheduled = ViewBindings.findChildViewById(rootView, id);
      if (badgeScheduled == null) {
        break missingId;
      }

      // The order of lookups decides which id an error reports. It has no effect on a successful
      // bind, where all views are found whatever the order.
      id = R.id.body_text_view_1_1;
      ThemeTextView bodyTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView11 == null) {
        break missingId;
      }

      id = R.id.body_text_view_1_2;
      ThemeTextView bodyTextView12 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView12 == null) {
        break missingId;
      }

      id = R.id.body_text_view_2;
      ThemeTextView bodyTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView2 == null) {
        break missingId;
      }

      id = R.id.body_text_view_3_1;
      ThemeTextView bodyTextView31 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView31 == null) {
        break missingId;
      }

      id = R.id.body_text_view_3_2;
      ThemeTextView bodyTextView32 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView32 == null) {
        break missingId;
      }

      id = R.id.body_text_view_4_1;
      ThemeTextView bodyTextView41 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView41 == null) {
        break missingId;
      }

      id = R.id.body_text_view_4_2;
      ThemeTextView bodyTextView42 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView42 == null) {
        break missingId;
      }

      id = R.id.body_text_view_4_3;
      ThemeTextView bodyTextView43 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView43 == null) {
        break missingId;
      }

      id = R.id.body_text_view_5_1;
      ThemeTextView bodyTextView51 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView51 == null) {
        break missingId;
      }

      id = R.id.body_text_view_5_2;
      ThemeTextView bodyTextView52 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView52 == null) {
        break missingId;
      }

      // ThemeLinearLayout is required for both composer panels. A plain LinearLayout in the layout
      // would match the id but fail the cast.
      id = R.id.composer_bottom_panel_layout;
      ThemeLinearLayout composerBottomPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (composerBottomPanelLayout == null) {
        break missingId;
      }

      id = R.id.composer_panel_layout;
      ThemeLinearLayout composerPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (composerPanelLayout == null) {
        break missingId;
      }

      id = R.id.date_divider_layout;
      RelativeLayout dateDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateDividerLayout == null) {
        break missingId;
      }

      id = R.id.date_separator;
      ThemeTextView dateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dateSeparator == null) {
        break missingId;
      }

      id = R.id.edit_text_hint;
      ThemeTextView editTextHint = ViewBindings.findChildViewById(rootView, id);
      if (editTextHint == null) {
        break missingId;
      }

      id = R.id.editor_sticker_layout;
      ThemeRelativeLayout editorStickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorStickerLayout == null) {
        break missingId;
      }

      id = R.id.history;
      ThemeImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.id2;
      ThemeImageView id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.id4;
      ThemeImageView id4 = ViewBindings.findChildViewById(rootView, id);
      if (id4 == null) {
        break missingId;
      }

      id = R.id.id5;
      ThemeImageView id5 = ViewBindings.findChildViewById(rootView, id);
      if (id5 == null) {
        break missingId;
      }

      // The four indicator text views are checked in order from 1 to 4. A missing indicator_text_3
      // is reported only if 1 and 2 were found.
      id = R.id.indicator_text_1;
      ThemeTextView indicatorText1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText1 == null) {
        break missingId;
      }

      id = R.id.indicator_text_2;
      ThemeTextView indicatorText2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText2 == null) {
        break missingId;
      }

      id = R.id.indicator_text_3;
      ThemeTextView indicatorText3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText3 == null) {
        break missingId;
      }

      id = R.id.indicator_text_4;
      ThemeTextView indicatorText4 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText4 == null) {
        break missingId;
      }

      id = R.id.msg1;
      LinearLayout msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      LinearLayout msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg3;
      LinearLayout msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = R.id.msg4;
      LinearLayout msg4 = ViewBindings.findChildViewById(rootView, id);
      if (msg4 == null) {
        break missingId;
      }

      id = R.id.msg5;
      LinearLayout msg5 = ViewBindings.findChildViewById(rootView, id);
      if (msg5 == null) {
        break missingId;
      }

      // The avatar lookups require only msg_avatar2 and msg_avatar4 to exist somewhere under the
      // root. They do not check which message row contains them.
      id = R.id.msg_avatar2;
      RelativeLayout msgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (msgAvatar2 == null) {
        break missingId;
      }

      id = R.id.msg_avatar4;
      RelativeLayout msgAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (msgAvatar4 == null) {
        break missingId;
      }

      id = R.id.msg_list_item_contents_1;
      ThemeRelativeLayout msgListItemContents1 = ViewBindings.findChildViewById(rootView, id);
      if (msgListItemContents1 == null) {
        break missingId;
      }

      id = R.id.msg_list_item_contents_2;
      ThemeRelativeLayout msgListItemContents2 = ViewBindings.findChildViewById(rootView, id);
      if (msgListItemContents2 == null) {
        break missingId;
      }

      id = R.id.msg_list_item_contents_3;
      ThemeRelativeLayout msgListItemContents3 = ViewBindings.findChildViewById(rootView, id);
      if (msgListItemContents3 == null) {
        break missingId;
      }

      id = R.id.msg_list_item_contents_4;
      ThemeRelativeLayout msgListItemContents4 = ViewBindings.findChildViewById(rootView, id);
      if (msgListItemContents4 == null) {
        break missingId;
      }

      id = R.id.msg_list_item_contents_5;
      ThemeRelativeLayout msgListItemContents5 = ViewBindings.findChildViewById(rootView, id);
      if (msgListItemContents5 == null) {
        break missingId;
      }

      id = R.id.msgs;
      LinearLayout msgs = ViewBindings.findChildViewById(rootView, id);
      if (msgs == null) {
        break missingId;
      }

      id = R.id.multiphonedecorview;
      ThemeImageView multiphonedecorview = ViewBindings.findChildViewById(rootView, id);
      if (multiphonedecorview == null) {
        break missingId;
      }

      // The action bar and status bar layouts are looked up like every other view, by id anywhere
      // under the root, not by position in the tree.
      id = R.id.rl_actionbar_layout;
      RelativeLayout rlActionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlActionbarLayout == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.send_button;
      ThemeImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_button_bg;
      ThemeImageView sendButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonBg == null) {
        break missingId;
      }

      id = R.id.send_button_layout;
      RelativeLayout sendButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendButtonLayout == null) {
        break missingId;
      }

      id = R.id.statusbarbackground;
      ThemeImageView statusbarbackground = ViewBindings.findChildViewById(rootView, id);
      if (statusbarbackground == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means every lookup in the block found a
      // view of the expected type.
      id = R.id.sticker_button;
      ThemeImageView stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      // Passes rootView twice: once as the root field and once as RelativeLayout1. The remaining
      // arguments follow the constructor's parameter order one for one.
      return new PreviewRMessageBinding((RelativeLayout) rootView, RelativeLayout1,
          actionBarContainer, actionbarArrow, actionbarComposeMessageListSubTitle,
          actionbarComposeMessageListTitle, actionbarIcon, attachButtonSrc, attachIconLayout,
          badgeScheduled, bodyTextView11, bodyTextView12, bodyTextView2, bodyTextView31,
          bodyTextView32, bodyTextView41, bodyTextView42, bodyTextView43, bodyTextView51,
          bodyTextView52, composerBottomPanelLayout, composerPanelLayout, dateDividerLayout,
          dateSeparator, editTextHint, editorStickerLayout, history, id2, id4, id5, indicatorText1,
          indicatorText2, indicatorText3, indicatorText4, msg1, msg2, msg3, msg4, msg5, msgAvatar2,
          msgAvatar4, msgListItemContents1, msgListItemContents2, msgListItemContents3,
          msgListItemContents4, msgListItemContents5, msgs, multiphonedecorview, rlActionbarLayout,
          rlStatusBar, sendButton, sendButtonBg, sendButtonLayout, statusbarbackground,
          stickerButton);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // number into the package:type/entry form, for example
    // com.samsung.android.themedesigner:id/msg3 for R.id.msg3, so the message names the view and
    // not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly filled binding. For a
    // missing msg3 the message reads "Missing required view with ID:
    // com.samsung.android.themedesigner:id/msg3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
