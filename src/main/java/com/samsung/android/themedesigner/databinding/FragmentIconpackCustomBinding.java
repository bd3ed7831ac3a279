/*
 * Binds the views of the fragment_iconpack_custom layout, whose root is a ConstraintLayout, to
 * final typed fields of a binding object that never changes after construction. inflate creates
 * the tree and passes it to bind, which looks up each required child by id in declaration order
 * and wraps the menu subtree in an IconpackMenuContainerBinding. It returns a binding only if no
 * lookup came back null; otherwise it throws a NullPointerException naming that id.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class FragmentIconpackCustomBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies the same object here and as contents.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout changeIconImage;

  @NonNull
  public final ImageView clearIconPack;

  @NonNull
  public final ImageView clearIconPack1;

  @NonNull
  public final ImageView colorCircle;

  @NonNull
  public final ImageView colorCircle1;

  /**
   * Assigned by casting the root in bind, not by an id lookup, so it is the root view itself.
   */
  @NonNull
  public final ConstraintLayout contents;

  @NonNull
  public final ConstraintLayout importIconPack;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * A nested binding over the view with id menu, not the raw view; its inner views are accessed
   * through it.
   */
  @NonNull
  public final IconpackMenuContainerBinding menu;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView preview1;

  @NonNull
  public final ViewSwitcher switcher;

  private FragmentIconpackCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeIconImage, @NonNull ImageView clearIconPack,
      @NonNull ImageView clearIconPack1, @NonNull ImageView colorCircle,
      @NonNull ImageView colorCircle1, @NonNull ConstraintLayout contents,
      @NonNull ConstraintLayout importIconPack, @NonNull LinearLayout linearLayout2,
      @NonNull IconpackMenuContainerBinding menu, @NonNull ImageView preview,
      @NonNull ImageView preview1, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.changeIconImage = changeIconImage;
    this.clearIconPack = clearIconPack;
    this.clearIconPack1 = clearIconPack1;
    this.colorCircle = colorCircle;
    this.colorCircle1 = colorCircle1;
    this.contents = contents;
    this.importIconPack = importIconPack;
    this.linearLayout2 = linearLayout2;
    this.menu = menu;
    this.preview = preview;
    this.preview1 = preview1;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconpackCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconpackCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens separately below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_iconpack_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only after five lookups, so a root of another type
   * reports a missing view if one of those early children is absent, and otherwise fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentIconpackCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_icon_image;
      ConstraintLayout changeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (changeIconImage == null) {
        break missingId;
      }

      id = R.id.clear_icon_pack;
      ImageView clearIconPack = ViewBindings.findChildViewById(rootView, id);
      if (clearIconPack == null) {
        break missingId;
      }

      id = R.id.clear_icon_pack;
      ImageView clearIconPack1 = ViewBindings.findChildViewById(rootView, id);
      if (clearIconPack1 == null) {
        break missingId;
      }

      id = R.id.color_circle;
      ImageView colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.color_circle;
      ImageView colorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle1 == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById looks only among the root's
      // descendants.
      ConstraintLayout contents = (ConstraintLayout) rootView;

      id = R.id.import_icon_pack;
      ConstraintLayout importIconPack = ViewBindings.findChildViewById(rootView, id);
      if (importIconPack == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Built as soon as the menu view is found, before preview, preview1 and switcher are
      // checked.
      IconpackMenuContainerBinding binding_menu = IconpackMenuContainerBinding.bind(menu);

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

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the second cast of rootView gives the same
      // object already held in contents.
      return new FragmentIconpackCustomBinding((ConstraintLayout) rootView, changeIconImage,
          clearIconPack, clearIconPack1, colorCircle, colorCircle1, contents, importIconPack,
          linearLayout2, binding_menu, preview, preview1, switcher);
    }
    // For example, if change_icon_image is absent, id still holds R.id.change_icon_image, so the
    // message ends with a name of the form <package>:id/change_icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
