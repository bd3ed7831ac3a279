/*
 * Binds the main theme screen, a LinearLayout tree with a toolbar, a preview grid and list, color
 * and style recycler lists, and the panels and image toggles around them. Both inflate overloads
 * create the tree and pass it to bind. bind looks up fifteen children by id in a fixed order and
 * uses the root itself as contentArea. The first missing id stops the lookups and raises a
 * NullPointerException naming that id, so every view listed here must exist in the layout for the
 * binding to be built.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

public final class ActivityMainThemeBinding implements ViewBinding {
  /**
   * Root LinearLayout, returned by getRoot and also stored as contentArea.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorDescription;

  @NonNull
  public final LinearLayout colorPanel;

  @NonNull
  public final LinearLayout colorStyleContainer;

  /**
   * The root view itself, not a child; bind stores the same object here and in rootView.
   */
  @NonNull
  public final LinearLayout contentArea;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final RecyclerView dominantColorList;

  @NonNull
  public final TextView editStyleDescription;

  @NonNull
  public final LinearLayout editStylePanel;

  @NonNull
  public final RecyclerView previewGrid;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final ImageView showColorPanel;

  @NonNull
  public final ImageView showEditStyle;

  @NonNull
  public final RecyclerView styleColorList;

  @NonNull
  public final RecyclerView styleList;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View styleSeperator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityMainThemeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView colorDescription, @NonNull LinearLayout colorPanel,
      @NonNull LinearLayout colorStyleContainer, @NonNull LinearLayout contentArea,
      @NonNull LinearLayout controlPanel, @NonNull RecyclerView dominantColorList,
      @NonNull TextView editStyleDescription, @NonNull LinearLayout editStylePanel,
      @NonNull RecyclerView previewGrid, @NonNull RecyclerView previewList,
      @NonNull ImageView showColorPanel, @NonNull ImageView showEditStyle,
      @NonNull RecyclerView styleColorList, @NonNull RecyclerView styleList,
      @NonNull View styleSeperator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.colorDescription = colorDescription;
    this.colorPanel = colorPanel;
    this.colorStyleContainer = colorStyleContainer;
    this.contentArea = contentArea;
    this.controlPanel = controlPanel;
    this.dominantColorList = dominantColorList;
    this.editStyleDescription = editStyleDescription;
    this.editStylePanel = editStylePanel;
    this.previewGrid = previewGrid;
    this.previewList = previewList;
    this.showColorPanel = showColorPanel;
    this.showEditStyle = showEditStyle;
    this.styleColorList = styleColorList;
    this.styleList = styleList;
    this.styleSeperator = styleSeperator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainThemeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step sets id before it searches, so on a break id holds the first missing view; for
    // example, if both preview_grid and toolbar are absent, only preview_grid is reported. The ids
    // mix camelCase and snake_case and must match the layout names exactly.
    missingId: {
      id = R.id.colorDescription;
      TextView colorDescription = ViewBindings.findChildViewById(rootView, id);
      if (colorDescription == null) {
        break missingId;
      }

      id = R.id.colorPanel;
      LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel == null) {
        break missingId;
      }

      id = R.id.color_style_container;
      LinearLayout colorStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorStyleContainer == null) {
        break missingId;
      }

      // No search here: the root is taken as contentArea, and id is left unchanged since this step
      // cannot break out; a root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout contentArea = (LinearLayout) rootView;

      id = R.id.control_panel;
      LinearLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.dominant_color_list;
      RecyclerView dominantColorList = ViewBindings.findChildViewById(rootView, id);
      if (dominantColorList == null) {
        break missingId;
      }

      id = R.id.editStyleDescription;
      TextView editStyleDescription = ViewBindings.findChildViewById(rootView, id);
      if (editStyleDescription == null) {
        break missingId;
      }

      id = R.id.editStylePanel;
      LinearLayout editStylePanel = ViewBindings.findChildViewById(rootView, id);
      if (editStylePanel == null) {
        break missingId;
      }

      id = R.id.preview_grid;
      RecyclerView previewGrid = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid == null) {
        break missingId;
      }

      id = R.id.preview_list;
      RecyclerView previewList = ViewBindings.findChildViewById(rootView, id);
      if (previewList == null) {
        break missingId;
      }

      id = R.id.showColorPanel;
      ImageView showColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (showColorPanel == null) {
        break missingId;
      }

      id = R.id.showEditStyle;
      ImageView showEditStyle = ViewBindings.findChildViewById(rootView, id);
      if (showEditStyle == null) {
        break missingId;
      }

      id = R.id.styleColorList;
      RecyclerView styleColorList = ViewBindings.findChildViewById(rootView, id);
      if (styleColorList == null) {
        break missingId;
      }

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.style_seperator;
      // Only presence is checked; the result keeps the plain View type.
      View styleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (styleSeperator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // five RecyclerViews and four LinearLayout children, so a swap would still compile but bind
      // the wrong views.
      return new ActivityMainThemeBinding((LinearLayout) rootView, colorDescription, colorPanel,
          colorStyleContainer, contentArea, controlPanel, dominantColorList, editStyleDescription,
          editStylePanel, previewGrid, previewList, showColorPanel, showEditStyle, styleColorList,
          styleList, styleSeperator, toolbar);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
