/*
 * Wraps an inflated fragment_honeyboard_custom layout in an object whose final fields hold typed
 * references to its views, so callers need no findViewById calls of their own. Either inflate
 * overload builds the view tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each required view by id in a fixed order and wraps the
 * menu_container subtree in its own HoneyboardMenuContainerBinding. It constructs the binding only
 * after every lookup succeeds, and otherwise throws naming the first absent id.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.CircleLayout;
import com.samsung.android.themedesigner.view.CircleRectLayout;

public final class FragmentHoneyboardCustomBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same view object here and as contents, so both
   * refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contents;

  /**
   * Holds a binding built over the menu_container subtree rather than the view itself; that
   * subtree's children are reached through the nested binding's own fields.
   */
  @NonNull
  public final HoneyboardMenuContainerBinding menuContainer;

  @NonNull
  public final ImageView previe1;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final CircleLayout regionBackground;

  @NonNull
  public final CircleRectLayout regionBgImage;

  @NonNull
  public final CircleLayout regionBubbleBackground;

  @NonNull
  public final CircleLayout regionBubbleText;

  @NonNull
  public final CircleLayout regionFunckeyBackground;

  @NonNull
  public final CircleLayout regionFunckeyText;

  @NonNull
  public final CircleLayout regionKeyNormal;

  @NonNull
  public final CircleLayout regionKeyPress;

  @NonNull
  public final CircleLayout regionTextColor;

  @NonNull
  public final CircleLayout regionToolbarIcon;

  @NonNull
  public final ViewSwitcher switcher;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before the constructor runs.
   */
  private FragmentHoneyboardCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contents, @NonNull HoneyboardMenuContainerBinding menuContainer,
      @NonNull ImageView previe1, @NonNull ImageView preview, @NonNull CardView previewContainer,
      @NonNull CircleLayout regionBackground, @NonNull CircleRectLayout regionBgImage,
      @NonNull CircleLayout regionBubbleBackground, @NonNull CircleLayout regionBubbleText,
      @NonNull CircleLayout regionFunckeyBackground, @NonNull CircleLayout regionFunckeyText,
      @NonNull CircleLayout regionKeyNormal, @NonNull CircleLayout regionKeyPress,
      @NonNull CircleLayout regionTextColor, @NonNull CircleLayout regionToolbarIcon,
      @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.contents = contents;
    this.menuContainer = menuContainer;
    this.previe1 = previe1;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.regionBackground = regionBackground;
    this.regionBgImage = regionBgImage;
    this.regionBubbleBackground = regionBubbleBackground;
    this.regionBubbleText = regionBubbleText;
    this.regionFunckeyBackground = regionFunckeyBackground;
    this.regionFunckeyText = regionFunckeyText;
    this.regionKeyNormal = regionKeyNormal;
    this.regionKeyPress = regionKeyPress;
    this.regionTextColor = regionTextColor;
    this.regionToolbarIcon = regionToolbarIcon;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoneyboardCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater creates no layout parameters from a parent ViewGroup and
    // the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoneyboardCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only lets the inflater build matching layout
    // parameters, and attaching is done by addView below, which throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.fragment_honeyboard_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, because it is cast before any lookup; a root of
   * another type fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentHoneyboardCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is exposed as contents; findChildViewById searches only below the root, so
      // the root cannot be found by id and is taken by casting instead.
      ConstraintLayout contents = (ConstraintLayout) rootView;
      id = R.id.menu_container;
      View menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container view is found, before the remaining
      // ids are checked.
      HoneyboardMenuContainerBinding binding_menuContainer = HoneyboardMenuContainerBinding.bind(menuContainer);

      id = R.id.previe1;
      ImageView previe1 = ViewBindings.findChildViewById(rootView, id);
      if (previe1 == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.region_background;
      CircleLayout regionBackground = ViewBindings.findChildViewById(rootView, id);
      if (regionBackground == null) {
        break missingId;
      }

      id = R.id.region_bg_image;
      CircleRectLayout regionBgImage = ViewBindings.findChildViewById(rootView, id);
      if (regionBgImage == null) {
        break missingId;
      }

      id = R.id.region_bubble_background;
      CircleLayout regionBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (regionBubbleBackground == null) {
        break missingId;
      }

      id = R.id.region_bubble_text;
      CircleLayout regionBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (regionBubbleText == null) {
        break missingId;
      }

      id = R.id.region_funckey_background;
      CircleLayout regionFunckeyBackground = ViewBindings.findChildViewById(rootView, id);
      if (regionFunckeyBackground == null) {
        break missingId;
      }

      id = R.id.region_funckey_text;
      CircleLayout regionFunckeyText = ViewBindings.findChildViewById(rootView, id);
      if (regionFunckeyText == null) {
        break missingId;
      }

      id = R.id.region_key_normal;
      CircleLayout regionKeyNormal = ViewBindings.findChildViewById(rootView, id);
      if (regionKeyNormal == null) {
        break missingId;
      }

      id = R.id.region_key_press;
      CircleLayout regionKeyPress = ViewBindings.findChildViewById(rootView, id);
      if (regionKeyPress == null) {
        break missingId;
      }

      id = R.id.region_text_color;
      CircleLayout regionTextColor = ViewBindings.findChildViewById(rootView, id);
      if (regionTextColor == null) {
        break missingId;
      }

      id = R.id.region_toolbar_icon;
      CircleLayout regionToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (regionToolbarIcon == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; rootView is cast again for the
      // rootView parameter, the same object already passed as contents.
      return new FragmentHoneyboardCustomBinding((ConstraintLayout) rootView, contents,
          binding_menuContainer, previe1, preview, previewContainer, regionBackground,
          regionBgImage, regionBubbleBackground, regionBubbleText, regionFunckeyBackground,
          regionFunckeyText, regionKeyNormal, regionKeyPress, regionTextColor, regionToolbarIcon,
          switcher);
    }
    // id still holds the last id assigned, which is the first missing one in lookup order; for
    // example, if both preview and switcher are absent, the block exits at preview, and
    // getResourceName yields a name of the form <package>:id/preview for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
