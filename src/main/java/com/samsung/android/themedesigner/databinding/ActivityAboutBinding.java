/*
 * Inflates or wraps the About screen layout and exposes its views as typed final fields.
 * Construction always goes through bind, either directly on an existing view tree or via inflate,
 * which inflates R.layout.activity_about first and then calls bind. bind looks up each child view
 * by ID in a fixed order and stops at the first one it cannot find. The root itself doubles as the
 * intro field, so a holder of this object reaches the same CoordinatorLayout through getRoot and
 * through intro.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.themedesigner.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; it is the same object as the public intro field,
   * because bind passes the cast root for both arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView collapsedAppIcon;

  @NonNull
  public final TextView collapsedTitle;

  @NonNull
  public final LinearLayout collapsedTitleFrame;

  @NonNull
  public final CollapsingToolbarLayout collapsingAppBar;

  @NonNull
  public final LinearLayout devMembersFrame;

  @NonNull
  public final ImageView favorite;

  /**
   * Not looked up by ID: bind assigns the root view cast to CoordinatorLayout, so this is never a
   * separate child of the root.
   */
  @NonNull
  public final CoordinatorLayout intro;

  @NonNull
  public final TextView osl;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleFrame;

  @NonNull
  public final TextView tnc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Private, so every instance comes from bind, which has already resolved every argument before
   * calling here; the constructor only stores the references.
   */
  private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView appIcon, @NonNull ImageView collapsedAppIcon,
      @NonNull TextView collapsedTitle, @NonNull LinearLayout collapsedTitleFrame,
      @NonNull CollapsingToolbarLayout collapsingAppBar, @NonNull LinearLayout devMembersFrame,
      @NonNull ImageView favorite, @NonNull CoordinatorLayout intro, @NonNull TextView osl,
      @NonNull TextView question, @NonNull TextView rating, @NonNull TextView title,
      @NonNull FrameLayout titleFrame, @NonNull TextView tnc, @NonNull Toolbar toolbar,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appIcon = appIcon;
    this.collapsedAppIcon = collapsedAppIcon;
    this.collapsedTitle = collapsedTitle;
    this.collapsedTitleFrame = collapsedTitleFrame;
    this.collapsingAppBar = collapsingAppBar;
    this.devMembersFrame = devMembersFrame;
    this.favorite = favorite;
    this.intro = intro;
    this.osl = osl;
    this.question = question;
    this.rating = rating;
    this.title = title;
    this.titleFrame = titleFrame;
    this.tnc = tnc;
    this.toolbar = toolbar;
    this.version = version;
  }

  /**
   * Returns the same view that inflate produced or bind received, typed as the layout's top-level
   * CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached; the caller must add it to a hierarchy or set it as content.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return the parent
    // instead of the inflated root. The parent, when given, still supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // Attachment is done by hand after inflating; passing true with a null parent makes this
    // addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView; a null
   * result breaks out of the labeled block to the error path. Example: if the layout lacks
   * R.id.rating, the lookups for app_bar through question succeed, id is left holding R.id.rating,
   * and the exception names that entry.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on failure, it holds the ID of the first view that was
    // not found.
    int id;
    // Leaving this block by break skips the return and falls through to the exception; leaving it
    // by return means every lookup succeeded.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.collapsed_app_icon;
      ImageView collapsedAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapsedAppIcon == null) {
        break missingId;
      }

      id = R.id.collapsed_title;
      TextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_title_frame;
      LinearLayout collapsedTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitleFrame == null) {
        break missingId;
      }

      id = R.id.collapsing_app_bar;
      CollapsingToolbarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAppBar == null) {
        break missingId;
      }

      id = R.id.dev_members_frame;
      LinearLayout devMembersFrame = ViewBindings.findChildViewById(rootView, id);
      if (devMembersFrame == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a CoordinatorLayout, before
      // any later child is looked up.
      CoordinatorLayout intro = (CoordinatorLayout) rootView;

      id = R.id.osl;
      TextView osl = ViewBindings.findChildViewById(rootView, id);
      if (osl == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_frame;
      FrameLayout titleFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleFrame == null) {
        break missingId;
      }

      id = R.id.tnc;
      TextView tnc = ViewBindings.findChildViewById(rootView, id);
      if (tnc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; this and intro end up referencing one
      // object.
      return new ActivityAboutBinding((CoordinatorLayout) rootView, appBar, appIcon,
          collapsedAppIcon, collapsedTitle, collapsedTitleFrame, collapsingAppBar, devMembersFrame,
          favorite, intro, osl, question, rating, title, titleFrame, tnc, toolbar, version);
    }
    // Converts the numeric ID into its resource name, typically in package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
