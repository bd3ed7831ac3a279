/*
 * Wraps the content list screen layout, giving typed access to its toolbar, tab strip, ViewPager2
 * pager and bottom action area. inflate loads R.layout.activity_content_list and hands the
 * resulting view to bind, which resolves all seven children by ID or throws naming the first
 * missing one.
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

public final class ActivityContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final LinearLayout createNew;

  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView testButtonIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; reached only from bind once all seven lookups have returned non-null views.
   */
  private ActivityContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull LinearLayout createNew,
      @NonNull LinearLayout deleteButton, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout,
      @NonNull ImageView testButtonIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.createNew = createNew;
    this.deleteButton = deleteButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.testButtonIcon = testButtonIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, suited to passing the root to
   * setContentView.
   */
  @NonNull
  public static ActivityContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * inflated root.
   */
  @NonNull
  public static ActivityContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the layout root itself, which bind needs;
    // the parent only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children in the order bottom_area, create_new, delete_button, pager, tab_layout,
   * test_button_icon, toolbar; the first null result ends the lookups.
   */
  @NonNull
  public static ActivityContentListBinding bind(@NonNull View rootView) {
    // Holds whichever ID was tried last, which is the missing one whenever control reaches the
    // exception below.
    int id;
    missingId: {
      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.create_new;
      LinearLayout createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) {
        break missingId;
      }

      id = R.id.delete_button;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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

      id = R.id.test_button_icon;
      ImageView testButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (testButtonIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups; a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new ActivityContentListBinding((ConstraintLayout) rootView, bottomArea, createNew,
          deleteButton, pager, tabLayout, testButtonIcon, toolbar);
    }
    // A missing child surfaces as NullPointerException with the resource name appended, not as a
    // null field, so callers never see partly filled bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
