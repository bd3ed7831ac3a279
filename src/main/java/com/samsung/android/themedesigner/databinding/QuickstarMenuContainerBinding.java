/*
 * Binds the quickstar_menu_container layout, giving callers the blur-level slider and its
 * container, the color style container and title, the style RecyclerView and its separator, and a
 * main color view. inflate produces the tree, and bind resolves seven child ids in order before
 * building the binding. The first absent id ends the lookups and is reported in a thrown
 * NullPointerException. menuContainer and the private root are the same LinearLayout.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.SliderLayout;

public final class QuickstarMenuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blurLevelContainer;

  @NonNull
  public final SliderLayout blurLevelSliderLayout;

  @NonNull
  public final LinearLayout colorStyleContainer;

  @NonNull
  public final TextView colorTitle;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View mainColorLayout;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final View styleSeperator;

  /**
   * Private; instances come only from bind.
   */
  private QuickstarMenuContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blurLevelContainer, @NonNull SliderLayout blurLevelSliderLayout,
      @NonNull LinearLayout colorStyleContainer, @NonNull TextView colorTitle,
      @NonNull View mainColorLayout, @NonNull LinearLayout menuContainer,
      @NonNull RecyclerView styleList, @NonNull View styleSeperator) {
    this.rootView = rootView;
    this.blurLevelContainer = blurLevelContainer;
    this.blurLevelSliderLayout = blurLevelSliderLayout;
    this.colorStyleContainer = colorStyleContainer;
    this.colorTitle = colorTitle;
    this.mainColorLayout = mainColorLayout;
    this.menuContainer = menuContainer;
    this.styleList = styleList;
    this.styleSeperator = styleSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickstarMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding whose root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickstarMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the new root. Attaching, when asked, is done by hand
    // on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.quickstar_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickstarMenuContainerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name it.
    int id;
    missingId: {
      id = R.id.blur_level_container;
      LinearLayout blurLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurLevelContainer == null) {
        break missingId;
      }

      id = R.id.blur_level_slider_layout;
      SliderLayout blurLevelSliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLevelSliderLayout == null) {
        break missingId;
      }

      id = R.id.color_style_container;
      LinearLayout colorStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorStyleContainer == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.main_color_layout;
      View mainColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainColorLayout == null) {
        break missingId;
      }

      // menuContainer is the root itself, cast here between lookups. A root that is not a
      // LinearLayout passes the first five checks and fails here with ClassCastException.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      // Last check: a missing style_seperator is reported only when all six earlier ids were
      // found.
      id = R.id.style_seperator;
      View styleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (styleSeperator == null) {
        break missingId;
      }

      return new QuickstarMenuContainerBinding((LinearLayout) rootView, blurLevelContainer,
          blurLevelSliderLayout, colorStyleContainer, colorTitle, mainColorLayout, menuContainer,
          styleList, styleSeperator);
    }
    // Example: if only style_list is absent, id is R.id.style_list here and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
