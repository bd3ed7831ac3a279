/*
 * Holds typed references to the views of the fragment_volumestar_custom layout. These include six
 * CircleLayout views, two ImageViews, a CardView, a TextView, a ViewSwitcher and an included menu
 * sub-layout wrapped in its own binding. inflate builds the tree and hands the root to bind, which
 * resolves every id in a fixed order and constructs the binding only after all of them succeed.
 * The root itself fills the contents field, so contents and getRoot() refer to the same
 * ConstraintLayout.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.CircleLayout;

public final class FragmentVolumestarCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleLayout background;

  /**
   * Not a separate child: bind fills this field with the cast root, not with a looked-up view.
   */
  @NonNull
  public final ConstraintLayout contents;

  /**
   * Binding of the included layout with id menu, created from that child by
   * VolumestarMenuContainerBinding.bind.
   */
  @NonNull
  public final VolumestarMenuContainerBinding menu;

  @NonNull
  public final CircleLayout onBackground;

  @NonNull
  public final CircleLayout onPrimary;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView preview1;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final CircleLayout primary;

  @NonNull
  public final TextView regionTips;

  @NonNull
  public final CircleLayout secondary;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final CircleLayout warning;

  private FragmentVolumestarCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleLayout background, @NonNull ConstraintLayout contents,
      @NonNull VolumestarMenuContainerBinding menu, @NonNull CircleLayout onBackground,
      @NonNull CircleLayout onPrimary, @NonNull ImageView preview, @NonNull ImageView preview1,
      @NonNull CardView previewContainer, @NonNull CircleLayout primary,
      @NonNull TextView regionTips, @NonNull CircleLayout secondary, @NonNull ViewSwitcher switcher,
      @NonNull CircleLayout warning) {
    this.rootView = rootView;
    this.background = background;
    this.contents = contents;
    this.menu = menu;
    this.onBackground = onBackground;
    this.onPrimary = onPrimary;
    this.preview = preview;
    this.preview1 = preview1;
    this.previewContainer = previewContainer;
    this.primary = primary;
    this.regionTips = regionTips;
    this.secondary = secondary;
    this.switcher = switcher;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumestarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumestarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the flag below controls attachment; a true flag with a
    // null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_volumestar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumestarCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.background;
      // This is the first lookup, so if background is missing the exception names it even when
      // later ids are missing too, because id still holds R.id.background at the break.
      CircleLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root cast happens only after background is found, so a wrong root type fails with
      // ClassCastException once that first lookup has passed.
      ConstraintLayout contents = (ConstraintLayout) rootView;

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // The included layout is bound on its own root, and a failure inside that call propagates
      // out of this method before any later id is checked.
      VolumestarMenuContainerBinding binding_menu = VolumestarMenuContainerBinding.bind(menu);

      id = R.id.on_background;
      CircleLayout onBackground = ViewBindings.findChildViewById(rootView, id);
      if (onBackground == null) {
        break missingId;
      }

      id = R.id.on_primary;
      CircleLayout onPrimary = ViewBindings.findChildViewById(rootView, id);
      if (onPrimary == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview1;
      ImageView preview1 = ViewBindings.findChildViewById(rootView, id);
      if (preview1 == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      // Assigning to CardView casts the generic lookup result, so a view of another type under
      // previewContainer throws ClassCastException instead of the missing-id exception.
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.primary;
      CircleLayout primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.region_tips;
      TextView regionTips = ViewBindings.findChildViewById(rootView, id);
      if (regionTips == null) {
        break missingId;
      }

      id = R.id.secondary;
      CircleLayout secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.switcher;
      // A view found under id switcher must be a ViewSwitcher, or this assignment throws
      // ClassCastException.
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.warning;
      CircleLayout warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. The arguments follow the
      // constructor's parameter order, and the root is passed both as rootView and, through
      // contents, as a field.
      return new FragmentVolumestarCustomBinding((ConstraintLayout) rootView, background, contents,
          binding_menu, onBackground, onPrimary, preview, preview1, previewContainer, primary,
          regionTips, secondary, switcher, warning);
    }
    // The labelled block leaves id set to the lookup that failed, and here that id is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
