/*
 * Binds the sticker settings layout: a ConstraintLayout root with a toolbar area and toolbar, a
 * recycler list, a selection bar, a select-all checkbox, a selection message, a delete button and
 * a view named view2. Both inflate overloads create the tree and pass it to bind. bind looks up
 * the eight children by id in a fixed order. If any child is absent it throws a
 * NullPointerException naming the first missing one, so no partly filled binding is ever returned.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class ActivityStickerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ConstraintLayout rather than a Button, so the view with this id is a layout
   * container, and any click handling goes on that container.
   */
  @NonNull
  public final ConstraintLayout deleteButton;

  @NonNull
  public final RecyclerView recycler;

  /**
   * CheckBox; checked state and listeners are left to the code that uses this binding.
   */
  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final ConstraintLayout selectionBar;

  @NonNull
  public final TextView selectionMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarArea;

  /**
   * Typed as plain View, so only the id's presence is checked.
   */
  @NonNull
  public final View view2;

  /**
   * Private; instances come only from bind, after every argument has been checked for null.
   */
  private ActivityStickerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteButton, @NonNull RecyclerView recycler,
      @NonNull CheckBox selectAll, @NonNull ConstraintLayout selectionBar,
      @NonNull TextView selectionMessage, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarArea, @NonNull View view2) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.recycler = recycler;
    this.selectAll = selectAll;
    this.selectionBar = selectionBar;
    this.selectionMessage = selectionMessage;
    this.toolbar = toolbar;
    this.toolbarArea = toolbarArea;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sticker_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step writes id before its search, so after a break id holds the first missing view, in
    // the order delete_button, recycler, select_all, selection_bar, selection_message, toolbar,
    // toolbar_area, view2.
    missingId: {
      id = R.id.delete_button;
      ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.select_all;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selection_bar;
      ConstraintLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.selection_message;
      TextView selectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (selectionMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_area;
      LinearLayout toolbarArea = ViewBindings.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // deleteButton and selectionBar are both ConstraintLayouts, so swapping them in this
      // argument list would compile but bind the wrong views; the root cast also throws
      // ClassCastException for a non-ConstraintLayout root.
      return new ActivityStickerSettingBinding((ConstraintLayout) rootView, deleteButton, recycler,
          selectAll, selectionBar, selectionMessage, toolbar, toolbarArea, view2);
    }
    // Converts the numeric id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
