/*
 * Holds typed references to the twelve child views of the activity_wallpaper_chooser layout plus
 * its ConstraintLayout root, so callers reach them without their own findViewById calls. Both
 * inflate overloads build the view tree from the layout resource and hand it to bind. bind looks
 * up each child by its R.id, and the private constructor only stores what bind found. The fields
 * are final and set once, so a binding describes a single inflated tree. Inflating again yields a
 * new, separate binding.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.themedesigner.R;

public final class ActivityWallpaperChooserBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; it is also the search
   * root for every child lookup in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ConstraintLayout deleteButton;

  @NonNull
  public final ImageView goToStore;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final ConstraintLayout selectionBar;

  @NonNull
  public final TextView selectionMessage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarArea;

  /**
   * view2 and view3 are bound only as plain View, so no subclass methods are available through
   * them without a cast.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must then add getRoot()
   * to a container or set it as content itself.
   */
  @NonNull
  public static ActivityWallpaperChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the new root itself rather than the
    // parent. A non-null parent still supplies layout parameters for it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_wallpaper_chooser, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityWallpaperChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomArea, @NonNull ConstraintLayout deleteButton,
      @NonNull ImageView goToStore, @NonNull ViewPager2 pager, @NonNull CheckBox selectAll,
      @NonNull ConstraintLayout selectionBar, @NonNull TextView selectionMessage,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarArea,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.deleteButton = deleteButton;
    this.goToStore = goToStore;
    this.pager = pager;
    this.selectAll = selectAll;
    this.selectionBar = selectionBar;
    this.selectionMessage = selectionMessage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarArea = toolbarArea;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Works on a tree inflated elsewhere as well as on the one from inflate. The root must be a
   * ConstraintLayout; otherwise the cast in the return statement throws ClassCastException, but
   * only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityWallpaperChooserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Breaking out of this labelled block skips the return and lands on the error path with id
    // still holding the ID that failed. For example, if pager is absent, id equals R.id.pager, and
    // bottom_area, delete_button and go_to_store have already been found.
    missingId: {
      id = R.id.bottom_area;
      ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ConstraintLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.go_to_store;
      ImageView goToStore = ViewBindings.findChildViewById(rootView, id);
      if (goToStore == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views, so the constructor never
      // receives null.
      return new ActivityWallpaperChooserBinding((ConstraintLayout) rootView, bottomArea,
          deleteButton, goToStore, pager, selectAll, selectionBar, selectionMessage, tabLayout,
          toolbar, toolbarArea, view2, view3);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message names
    // the view that could not be found rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
