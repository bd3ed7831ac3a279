/*
 * Binds the views of R.layout.honeyboard_menu_container, whose root is a LinearLayout, to typed
 * final fields. The inflate overloads inflate that layout and hand the root to bind. bind looks up
 * six children by id in order and fails fast on the first missing one. The root itself fills both
 * the private rootView and the public menuContainer field. Two children, mainColorLayout and
 * styleSeperator, are typed only as View, so callers get no subclass methods on them.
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

public final class HoneyboardMenuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorStyleContainer;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final RecyclerView keyCapStyleList;

  @NonNull
  public final TextView keyCapStyleTitle;

  @NonNull
  public final View mainColorLayout;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final View styleSeperator;

  /**
   * Private, so every instance comes from bind after its lookups have succeeded.
   */
  private HoneyboardMenuContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorStyleContainer, @NonNull TextView colorTitle,
      @NonNull RecyclerView keyCapStyleList, @NonNull TextView keyCapStyleTitle,
      @NonNull View mainColorLayout, @NonNull LinearLayout menuContainer,
      @NonNull RecyclerView styleList, @NonNull View styleSeperator) {
    this.rootView = rootView;
    this.colorStyleContainer = colorStyleContainer;
    this.colorTitle = colorTitle;
    this.keyCapStyleList = keyCapStyleList;
    this.keyCapStyleTitle = keyCapStyleTitle;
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
  public static HoneyboardMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoneyboardMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attachToRoot is false. addView then
    // attaches the root only when asked, and this requires a non-null parent.
    View root = inflater.inflate(R.layout.honeyboard_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoneyboardMenuContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // As each lookup runs, id records what is being searched for, so the code after the block can
    // name the first child that was not found.
    missingId: {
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

      id = R.id.key_cap_style_list;
      RecyclerView keyCapStyleList = ViewBindings.findChildViewById(rootView, id);
      if (keyCapStyleList == null) {
        break missingId;
      }

      id = R.id.key_cap_style_title;
      TextView keyCapStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyCapStyleTitle == null) {
        break missingId;
      }

      id = R.id.main_color_layout;
      View mainColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainColorLayout == null) {
        break missingId;
      }

      // The menu container is the root view itself, cast rather than searched for, so it needs no
      // id and no null check. It is the same object that getRoot returns.
      LinearLayout menuContainer = (LinearLayout) rootView;

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.style_seperator;
      View styleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (styleSeperator == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so menuContainer and getRoot()
      // are identical. A root that is not a LinearLayout fails earlier, at the cast above.
      return new HoneyboardMenuContainerBinding((LinearLayout) rootView, colorStyleContainer,
          colorTitle, keyCapStyleList, keyCapStyleTitle, mainColorLayout, menuContainer, styleList,
          styleSeperator);
    }
    // The numeric id that failed is converted to its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
