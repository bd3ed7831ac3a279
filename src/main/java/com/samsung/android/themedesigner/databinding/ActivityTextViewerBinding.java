package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/**
 * A view binding class for the layout resource file `activity_text_viewer.xml`.
 * This class provides a type-safe way to interact with the UI elements defined in the XML.
 */
public final class ActivityTextViewerBinding implements ViewBinding {
  /**
   * Each field is set once in the constructor and never reassigned, so it keeps pointing at the
   * view found by bind().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final TextView licenseNoWrap;

  @NonNull
  public final TextView licenseWrap;

  @NonNull
  public final HorizontalScrollView noWrap;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView wrap;

  /**
   * Inflates the layout from the given LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return An instance of ActivityTextViewerBinding that represents the inflated layout.
   */
  @NonNull
  public static ActivityTextViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root gets no layout params from a parent
    // during inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout from the given LayoutInflater, with an optional parent view and whether it should be attached to the parent.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view that this layout will be attached to, can be null.
   * @param attachToParent Whether the inflated layout should be attached to its parent.
   * @return An instance of ActivityTextViewerBinding that represents the inflated layout.
   */
  @NonNull
  public static ActivityTextViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the call returns the inflated root itself. With true it
    // would return parent, and bind() would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_text_viewer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The root view, which is a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Constructor for ActivityTextViewerBinding.
   *
   * @param rootView The root view of the layout.
   * @param contents The LinearLayout element in the layout.
   * @param licenseNoWrap The TextView for displaying the license text without wrapping.
   * @param licenseWrap The TextView for displaying the license text with wrapping.
   * @param noWrap The HorizontalScrollView for no-wrap text display.
   * @param toolbar The Toolbar at the top of the layout.
   * @param wrap The ScrollView for wrapped text display.
   */
  private ActivityTextViewerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contents, @NonNull TextView licenseNoWrap,
      @NonNull TextView licenseWrap, @NonNull HorizontalScrollView noWrap,
      @NonNull Toolbar toolbar, @NonNull ScrollView wrap) {
    this.rootView = rootView;
    this.contents = contents;
    this.licenseNoWrap = licenseNoWrap;
    this.licenseWrap = licenseWrap;
    this.noWrap = noWrap;
    this.toolbar = toolbar;
    this.wrap = wrap;
  }

  /**
   * Binds the view to the layout XML file.
   *
   * @param rootView The root view of the layout.
   * @return An instance of ActivityTextViewerBinding.
   * @throws NullPointerException If any of the views cannot be found.
   */
  @NonNull
  public static ActivityTextViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any failed lookup breaks straight to the error path, with id still holding the ID that was
    // just tried.
    missingId: {
      id = R.id.contents;
      // Assigning to a typed local casts implicitly, so a view with this ID but another class
      // throws ClassCastException instead of being treated as missing.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.license_no_wrap;
      TextView licenseNoWrap = ViewBindings.findChildViewById(rootView, id);
      if (licenseNoWrap == null) {
        break missingId;
      }

      id = R.id.license_wrap;
      TextView licenseWrap = ViewBindings.findChildViewById(rootView, id);
      if (licenseWrap == null) {
        break missingId;
      }

      id = R.id.no_wrap;
      HorizontalScrollView noWrap = ViewBindings.findChildViewById(rootView, id);
      if (noWrap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrap;
      ScrollView wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root view passed in throws
      // ClassCastException.
      return new ActivityTextViewerBinding((LinearLayout) rootView, linearLayout, licenseNoWrap,
          licenseWrap, noWrap, toolbar, wrap);
    }
    // The numeric ID is turned into its resource name so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
