/*
 * Binds the sticker chooser layout: a ConstraintLayout root with a toolbar, a tab layout, a
 * ViewPager2 pager, a contents LinearLayout, a bottom area, a go-to-store image and a view named
 * view3. Both inflate overloads build the tree and pass it to bind. bind resolves the seven
 * children by id in order and stops at the first missing one, naming it in a NullPointerException.
 * Callers then work through the fields; how the tabs and pager are linked is left to the code that
 * uses this binding.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.themedesigner.R;

public final class ActivityStickerChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final ImageView goToStore;

  /**
   * ViewPager2 from androidx, not the older ViewPager; the view with this id in the layout must be
   * that class or the assignment in bind fails.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Material TabLayout; like the pager, the declared type must match the layout element.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so only the presence of the id is checked.
   */
  @NonNull
  public final View view3;

  private ActivityStickerChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomArea, @NonNull LinearLayout contents,
      @NonNull ImageView goToStore, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull View view3) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.contents = contents;
    this.goToStore = goToStore;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sticker_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is set before each search, so a break leaves it on the first missing view, in the order
    // bottom_area, contents, go_to_store, pager, tab_layout, toolbar, view3.
    missingId: {
      id = R.id.bottom_area;
      ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.contents;
      LinearLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other class fails with
      // ClassCastException even when all children were found.
      return new ActivityStickerChooserBinding((ConstraintLayout) rootView, bottomArea, contents,
          goToStore, pager, tabLayout, toolbar, view3);
    }
    // The numeric id becomes its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
