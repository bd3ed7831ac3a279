/*
 * Gives typed, non-null references to the views of the preview_s_homescreen layout, so callers
 * need not look each one up by ID. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * every required child by ID in a fixed order and hands the results to the private constructor. If
 * any child is absent, bind throws a NullPointerException naming the first missing ID instead of
 * returning a partial object. Every field is final, so the references never change after
 * construction.
 */
package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.view.ThemeIconView;
import com.samsung.android.themedesigner.view.ThemeImageView;
import com.samsung.android.themedesigner.view.ThemeRelativeLayout;
import com.samsung.android.themedesigner.view.ThemeTextView;

/**
 * Implements ViewBinding so generic code can get the layout root through getRoot without knowing
 * the concrete binding type. The constructor is private, so bind is the only place instances are
 * created.
 */
public final class PreviewSHomescreenBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot. bind passes the same object here
   * and to the public RelativeLayout field, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout instance as rootView, exposed publicly under a name that matches its type.
   * It is filled from the constructor parameter layout1.
   */
  @NonNull
  public final RelativeLayout RelativeLayout;

  @NonNull
  public final ThemeTextView cityText;

  @NonNull
  public final ThemeImageView id0;

  @NonNull
  public final ThemeImageView idBadgeImage;

  @NonNull
  public final ThemeTextView idBadgeText;

  @NonNull
  public final ThemeIconView idCalendarImage;

  @NonNull
  public final ThemeIconView idCalendarImageBg;

  @NonNull
  public final ThemeImageView idCalendarImageShadow;

  /**
   * The text groups mix types: the Text and TextShadow fields are ThemeTextView while TextBg is
   * ThemeImageView. bind checks each one against its own declared type.
   */
  @NonNull
  public final ThemeTextView idCalendarText;

  @NonNull
  public final ThemeImageView idCalendarTextBg;

  @NonNull
  public final ThemeTextView idCalendarTextShadow;

  @NonNull
  public final ThemeIconView idCameraImage;

  @NonNull
  public final ThemeIconView idCameraImageBg;

  @NonNull
  public final ThemeImageView idCameraImageShadow;

  /**
   * Unlike the other item images, this one is a ThemeRelativeLayout rather than a ThemeIconView.
   * Code that treats all item images alike cannot assume a single type for them.
   */
  @NonNull
  public final ThemeRelativeLayout idFolderImage;

  @NonNull
  public final ThemeImageView idFolderImageShadow;

  @NonNull
  public final ThemeTextView idFolderText;

  @NonNull
  public final ThemeImageView idFolderTextBg;

  @NonNull
  public final ThemeTextView idFolderTextShadow;

  @NonNull
  public final ThemeIconView idGalleryImage;

  @NonNull
  public final ThemeIconView idGalleryImageBg;

  @NonNull
  public final ThemeImageView idGalleryImageShadow;

  @NonNull
  public final ThemeTextView idGalleryText;

  @NonNull
  public final ThemeImageView idGalleryTextBg;

  @NonNull
  public final ThemeTextView idGalleryTextShadow;

  /**
   * Declared as a plain RelativeLayout rather than one of the Theme view types, so bind accepts
   * any view assignable to RelativeLayout under this ID.
   */
  @NonNull
  public final RelativeLayout idHomeIconsForMarginTop;

  @NonNull
  public final RelativeLayout idHotseatForMarginTop;

  @NonNull
  public final ThemeIconView idInternetImage;

  @NonNull
  public final ThemeIconView idInternetImageBg;

  @NonNull
  public final ThemeImageView idInternetImageShadow;

  @NonNull
  public final ThemeIconView idMessageImage;

  @NonNull
  public final ThemeIconView idMessageImageBg;

  @NonNull
  public final ThemeImageView idMessageImageShadow;

  @NonNull
  public final ThemeIconView idPhoneImage;

  @NonNull
  public final ThemeIconView idPhoneImageBg;

  @NonNull
  public final ThemeImageView idPhoneImageShadow;

  @NonNull
  public final ThemeIconView idSettingsImage;

  @NonNull
  public final ThemeIconView idSettingsImageBg;

  @NonNull
  public final ThemeImageView idSettingsImageShadow;

  @NonNull
  public final ThemeTextView idSettingsText;

  @NonNull
  public final ThemeImageView idSettingsTextBg;

  @NonNull
  public final ThemeTextView idSettingsTextShadow;

  /**
   * The navi fields are single ThemeImageView lookups with no Bg or Shadow partners.
   */
  @NonNull
  public final ThemeImageView naviDefault;

  @NonNull
  public final ThemeImageView naviHeadlines;

  @NonNull
  public final ThemeImageView naviHome;

  @NonNull
  public final ThemeImageView naviPlus;

  /**
   * Each noIdN field has a matching noIdNBg field. Both are ThemeIconView and are looked up in
   * bind as separate required views.
   */
  @NonNull
  public final ThemeIconView noId1;

  @NonNull
  public final ThemeIconView noId1Bg;

  @NonNull
  public final ThemeIconView noId2;

  @NonNull
  public final ThemeIconView noId2Bg;

  @NonNull
  public final ThemeIconView noId3;

  @NonNull
  public final ThemeIconView noId3Bg;

  @NonNull
  public final ThemeIconView noId4;

  @NonNull
  public final ThemeIconView noId4Bg;

  @NonNull
  public final ThemeIconView noId5;

  @NonNull
  public final ThemeIconView noId5Bg;

  @NonNull
  public final ThemeTextView temperatureText;

  @NonNull
  public final ThemeTextView updateText;

  @NonNull
  public final ThemeImageView wallpaper;

  @NonNull
  public final ThemeImageView weatherUnit;

  @NonNull
  public final ThemeImageView weathericon;

  /**
   * Only stores its arguments. The parameters are positional and many share a type, so the
   * argument list in bind must follow this exact order. Swapping two same-typed arguments would
   * still compile but leave fields pointing at the wrong views.
   */
  private PreviewSHomescreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout1, @NonNull ThemeTextView cityText,
      @NonNull ThemeImageView id0, @NonNull ThemeImageView idBadgeImage,
      @NonNull ThemeTextView idBadgeText, @NonNull ThemeIconView idCalendarImage,
      @NonNull ThemeIconView idCalendarImageBg, @NonNull ThemeImageView idCalendarImageShadow,
      @NonNull ThemeTextView idCalendarText, @NonNull ThemeImageView idCalendarTextBg,
      @NonNull ThemeTextView idCalendarTextShadow, @NonNull ThemeIconView idCameraImage,
      @NonNull ThemeIconView idCameraImageBg, @NonNull ThemeImageView idCameraImageShadow,
      @NonNull ThemeRelativeLayout idFolderImage, @NonNull ThemeImageView idFolderImageShadow,
      @NonNull ThemeTextView idFolderText, @NonNull ThemeImageView idFolderTextBg,
      @NonNull ThemeTextView idFolderTextShadow, @NonNull ThemeIconView idGalleryImage,
      @NonNull ThemeIconView idGalleryImageBg, @NonNull ThemeImageView idGalleryImageShadow,
      @NonNull ThemeTextView idGalleryText, @NonNull ThemeImageView idGalleryTextBg,
      @NonNull ThemeTextView idGalleryTextShadow,
      @NonNull RelativeLayout idHomeIconsForMarginTop,
      @NonNull RelativeLayout idHotseatForMarginTop, @NonNull ThemeIconView idInternetImage,
      @NonNull ThemeIconView idInternetImageBg, @NonNull ThemeImageView idInternetImageShadow,
      @NonNull ThemeIconView idMessageImage, @NonNull ThemeIconView idMessageImageBg,
      @NonNull ThemeImageView idMessageImageShadow, @NonNull ThemeIconView idPhoneImage,
      @NonNull ThemeIconView idPhoneImageBg, @NonNull ThemeImageView idPhoneImageShadow,
      @NonNull ThemeIconView idSettingsImage, @NonNull ThemeIconView idSettingsImageBg,
      @NonNull ThemeImageView idSettingsImageShadow, @NonNull ThemeTextView idSettingsText,
      @NonNull ThemeImageView idSettingsTextBg, @NonNull ThemeTextView idSettingsTextShadow,
      @NonNull ThemeImageView naviDefault, @NonNull ThemeImageView naviHeadlines,
      @NonNull ThemeImageView naviHome, @NonNull ThemeImageView naviPlus,
      @NonNull ThemeIconView noId1, @NonNull ThemeIconView noId1Bg, @NonNull ThemeIconView noId2,
      @NonNull ThemeIconView noId2Bg, @NonNull ThemeIconView noId3, @NonNull ThemeIconView noId3Bg,
      @NonNull ThemeIconView noId4, @NonNull ThemeIconView noId4Bg, @NonNull ThemeIconView noId5,
      @NonNull ThemeIconView noId5Bg, @NonNull ThemeTextView temperatureText,
      @NonNull ThemeTextView updateText, @NonNull ThemeImageView wallpaper,
      @NonNull ThemeImageView weatherUnit, @NonNull ThemeImageView weathericon) {
    // Each assignment stores the reference as given, with no further checks, because bind has
    // already rejected null for every lookup before calling this constructor.
    this.rootView = rootView;
    this.RelativeLayout = layout1;
    this.cityText = cityText;
    this.id0 = id0;
    this.idBadgeImage = idBadgeImage;
    this.idBadgeText = idBadgeText;
    this.idCalendarImage = idCalendarImage;
    this.idCalendarImageBg = idCalendarImageBg;
    this.idCalendarImageShadow = idCalendarImageShadow;
    this.idCalendarText = idCalendarText;
    this.idCalendarTextBg = idCalendarTextBg;
    this.idCalendarTextShadow = idCalendarTextShadow;
    this.idCameraImage = idCameraImage;
    this.idCameraImageBg = idCameraImageBg;
    this.idCameraImageShadow = idCameraImageShadow;
    this.idFolderImage = idFolderImage;
    this.idFolderImageShadow = idFolderImageShadow;
    this.idFolderText = idFolderText;
    this.idFolderTextBg = idFolderTextBg;
    this.idFolderTextShadow = idFolderTextShadow;
    this.idGalleryImage = idGalleryImage;
    this.idGalleryImageBg = idGalleryImageBg;
    this.idGalleryImageShadow = idGalleryImageShadow;
    this.idGalleryText = idGalleryText;
    this.idGalleryTextBg = idGalleryTextBg;
    this.idGalleryTextShadow = idGalleryTextShadow;
    this.idHomeIconsForMarginTop = idHomeIconsForMarginTop;
    this.idHotseatForMarginTop = idHotseatForMarginTop;
    this.idInternetImage = idInternetImage;
    this.idInternetImageBg = idInternetImageBg;
    this.idInternetImageShadow = idInternetImageShadow;
    this.idMessageImage = idMessageImage;
    this.idMessageImageBg = idMessageImageBg;
    this.idMessageImageShadow = idMessageImageShadow;
    this.idPhoneImage = idPhoneImage;
    this.idPhoneImageBg = idPhoneImageBg;
    this.idPhoneImageShadow = idPhoneImageShadow;
    this.idSettingsImage = idSettingsImage;
    this.idSettingsImageBg = idSettingsImageBg;
    this.idSettingsImageShadow = idSettingsImageShadow;
    this.idSettingsText = idSettingsText;
    this.idSettingsTextBg = idSettingsTextBg;
    this.idSettingsTextShadow = idSettingsTextShadow;
    this.naviDefault = naviDefault;
    this.naviHeadlines = naviHeadlines;
    this.naviHome = naviHome;
    this.naviPlus = naviPlus;
    this.noId1 = noId1;
    this.noId1Bg = noId1Bg;
    this.noId2 = noId2;
    this.noId2Bg = noId2Bg;
    this.noId3 = noId3;
    this.noId3Bg = noId3Bg;
    this.noId4 = noId4;
    this.noId4Bg = noId4Bg;
    this.noId5 = noId5;
    this.noId5Bg = noId5Bg;
    this.temperatureText = temperatureText;
    this.updateText = updateText;
    this.wallpaper = wallpaper;
    this.weatherUnit = weatherUnit;
    this.weathericon = weathericon;
  }

  /**
   * Satisfies ViewBinding by returning the view that was passed to bind, already narrowed to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and no attachment. With a null parent, the inflater has
   * no parent to build the root's layout parameters from, and the caller must add the returned
   * root to a container itself.
   */
  @NonNull
  public static PreviewSHomescreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it
   * directly. With a null parent and false, this behaves exactly like the one-argument form.
   */
  @NonNull
  public static PreviewSHomescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The inflater then uses parent only to
    // build layout parameters for the root and returns the inflated root rather than parent. bind
    // needs that root as its argument, since it casts it to RelativeLayout and searches its
    // children.
    View root = inflater.inflate(R.layout.preview_s_homescreen, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation but before bind. If a required child is missing, bind
      // throws while the root is already added to parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated views and views supplied from elsewhere go
    // through the same required-view check.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds, among its descendants, a view of the expected
   * type for each of the 60 required IDs. A missing ID ends in NullPointerException and a wrongly
   * typed view in ClassCastException; no partial binding is ever returned.
   */
  @NonNull
  public static PreviewSHomescreenBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a RelativeLayout. The same object is later
    // passed to the constructor both as rootView and as layout1.
    RelativeLayout layout1 = (RelativeLayout) rootView;

    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, for the error message below.
    int id;
    // Labeled block used as a single exit for any missing view. Each null lookup breaks out to the
    // code after the block, while the success path returns from inside it. Control therefore
    // reaches the code after the block only when a lookup fails.
    missingId: {
      // Assigning id before each lookup keeps the error message accurate. A lookup added without
      // updating id would report the previous ID instead of its own.
      id = R.id.city_text;
      // findChildViewById is generic, so the result is cast to the declared local type on
      // assignment. A view found under this ID but of another type throws ClassCastException here
      // instead of breaking out.
      ThemeTextView cityText = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first null. Views after it are never checked,
      // so the error names only one missing ID even when several are absent.
      if (cityText == null) {
        break missingId;
      }

      id = R.id.id0;
      ThemeImageView id0 = ViewBindings.findChildViewById(rootView, id);
      if (id0 == null) {
        break missingId;
      }

      id = R.id.id_badge_image;
      ThemeImageView idBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (idBadgeImage == null) {
        break missingId;
      }

      id = R.id.id_badge_text;
      ThemeTextView idBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (idBadgeText == null) {
        break missingId;
      }

      id = R.id.id_calendar_image;
      ThemeIconView idCalendarImage = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarImage == null) {
        break missingId;
      }

      id = R.id.id_calendar_image_bg;
      ThemeIconView idCalendarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarImageBg == null) {
        break missingId;
      }

      id = R.id.id_calendar_image_shadow;
      ThemeImageView idCalendarImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarImageShadow == null) {
        break missingId;
      }

      id = R.id.id_calendar_text;
      ThemeTextView idCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarText == null) {
        break missingId;
      }

      id = R.id.id_calendar_text_bg;
      ThemeImageView idCalendarTextBg = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarTextBg == null) {
        break missingId;
      }

      id = R.id.id_calendar_text_shadow;
      ThemeTextView idCalendarTextShadow = ViewBindings.findChildViewById(rootView, id);
      if (idCalendarTextShadow == null) {
        break missingId;
      }

      id = R.id.id_camera_image;
      ThemeIconView idCameraImage = ViewBindings.findChildViewById(rootView, id);
      if (idCameraImage == null) {
        break missingId;
      }

      id = R.id.id_camera_image_bg;
      ThemeIconView idCameraImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idCameraImageBg == null) {
        break missingId;
      }

      id = R.id.id_camera_image_shadow;
      ThemeImageView idCameraImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idCameraImageShadow == null) {
        break missingId;
      }

      // Expected as a ThemeRelativeLayout. Changing this view's type in the layout means changing
      // this local, the field and the constructor parameter together, or the assignment cast fails
      // at runtime.
      id = R.id.id_folder_image;
      ThemeRelativeLayout idFolderImage = ViewBindings.findChildViewById(rootView, id);
      if (idFolderImage == null) {
        break missingId;
      }

      id = R.id.id_folder_image_shadow;
      ThemeImageView idFolderImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idFolderImageShadow == null) {
        break missingId;
      }

      id = R.id.id_folder_text;
      ThemeTextView idFolderText = ViewBindings.findChildViewById(rootView, id);
      if (idFolderText == null) {
        break missingId;
      }

      id = R.id.id_folder_text_bg;
      ThemeImageView idFolderTextBg = ViewBindings.findChildViewById(rootView, id);
      if (idFolderTextBg == null) {
        break missingId;
      }

      id = R.id.id_folder_text_shadow;
      ThemeTextView idFolderTextShadow = ViewBindings.findChildViewById(rootView, id);
      if (idFolderTextShadow == null) {
        break missingId;
      }

      id = R.id.id_gallery_image;
      ThemeIconView idGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryImage == null) {
        break missingId;
      }

      id = R.id.id_gallery_image_bg;
      ThemeIconView idGalleryImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryImageBg == null) {
        break missingId;
      }

      id = R.id.id_gallery_image_shadow;
      ThemeImageView idGalleryImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryImageShadow == null) {
        break missingId;
      }

      id = R.id.id_gallery_text;
      ThemeTextView idGalleryText = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryText == null) {
        break missingId;
      }

      id = R.id.id_gallery_text_bg;
      ThemeImageView idGalleryTextBg = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryTextBg == null) {
        break missingId;
      }

      id = R.id.id_gallery_text_shadow;
      ThemeTextView idGalleryTextShadow = ViewBindings.findChildViewById(rootView, id);
      if (idGalleryTextShadow == null) {
        break missingId;
      }

      // The resource name keeps its mixed-case marginTop suffix, unlike the all-lowercase IDs
      // around it. Code that refers to it through R.id must use that exact spelling.
      id = R.id.id_home_icons_for_marginTop;
      RelativeLayout idHomeIconsForMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (idHomeIconsForMarginTop == null) {
        break missingId;
      }

      id = R.id.id_hotseat_for_marginTop;
      RelativeLayout idHotseatForMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (idHotseatForMarginTop == null) {
        break missingId;
      }

      id = R.id.id_internet_image;
      ThemeIconView idInternetImage = ViewBindings.findChildViewById(rootView, id);
      if (idInternetImage == null) {
        break missingId;
      }

      id = R.id.id_internet_image_bg;
      ThemeIconView idInternetImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idInternetImageBg == null) {
        break missingId;
      }

      id = R.id.id_internet_image_shadow;
      ThemeImageView idInternetImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idInternetImageShadow == null) {
        break missingId;
      }

      id = R.id.id_message_image;
      ThemeIconView idMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (idMessageImage == null) {
        break missingId;
      }

      id = R.id.id_message_image_bg;
      ThemeIconView idMessageImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idMessageImageBg == null) {
        break missingId;
      }

      id = R.id.id_message_image_shadow;
      ThemeImageView idMessageImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idMessageImageShadow == null) {
        break missingId;
      }

      id = R.id.id_phone_image;
      ThemeIconView idPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (idPhoneImage == null) {
        break missingId;
      }

      id = R.id.id_phone_image_bg;
      ThemeIconView idPhoneImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idPhoneImageBg == null) {
        break missingId;
      }

      id = R.id.id_phone_image_shadow;
      ThemeImageView idPhoneImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idPhoneImageShadow == null) {
        break missingId;
      }

      id = R.id.id_settings_image;
      ThemeIconView idSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsImage == null) {
        break missingId;
      }

      id = R.id.id_settings_image_bg;
      ThemeIconView idSettingsImageBg = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsImageBg == null) {
        break missingId;
      }

      id = R.id.id_settings_image_shadow;
      ThemeImageView idSettingsImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsImageShadow == null) {
        break missingId;
      }

      id = R.id.id_settings_text;
      ThemeTextView idSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsText == null) {
        break missingId;
      }

      id = R.id.id_settings_text_bg;
      ThemeImageView idSettingsTextBg = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsTextBg == null) {
        break missingId;
      }

      id = R.id.id_settings_text_shadow;
      ThemeTextView idSettingsTextShadow = ViewBindings.findChildViewById(rootView, id);
      if (idSettingsTextShadow == null) {
        break missingId;
      }

      id = R.id.navi_default;
      ThemeImageView naviDefault = ViewBindings.findChildViewById(rootView, id);
      if (naviDefault == null) {
        break missingId;
      }

      id = R.id.navi_headlines;
      ThemeImageView naviHeadlines = ViewBindings.findChildViewById(rootView, id);
      if (naviHeadlines == null) {
        break missingId;
      }

      id = R.id.navi_home;
      ThemeImageView naviHome = ViewBindings.findChildViewById(rootView, id);
      if (naviHome == null) {
        break missingId;
      }

      id = R.id.navi_plus;
      ThemeImageView naviPlus = ViewBindings.findChildViewById(rootView, id);
      if (naviPlus == null) {
        break missingId;
      }

      // The noId lookups alternate item and Bg IDs for five numbered entries. Each one is
      // required, so removing any of them from the layout makes bind throw.
      id = R.id.no_id_1;
      ThemeIconView noId1 = ViewBindings.findChildViewById(rootView, id);
      if (noId1 == null) {
        break missingId;
      }

      id = R.id.no_id_1_bg;
      ThemeIconView noId1Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId1Bg == null) {
        break missingId;
      }

      id = R.id.no_id_2;
      ThemeIconView noId2 = ViewBindings.findChildViewById(rootView, id);
      if (noId2 == null) {
        break missingId;
      }

      id = R.id.no_id_2_bg;
      ThemeIconView noId2Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId2Bg == null) {
        break missingId;
      }

      id = R.id.no_id_3;
      ThemeIconView noId3 = ViewBindings.findChildViewById(rootView, id);
      if (noId3 == null) {
        break missingId;
      }

      id = R.id.no_id_3_bg;
      ThemeIconView noId3Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId3Bg == null) {
        break missingId;
      }

      id = R.id.no_id_4;
      ThemeIconView noId4 = ViewBindings.findChildViewById(rootView, id);
      if (noId4 == null) {
        break missingId;
      }

      id = R.id.no_id_4_bg;
      ThemeIconView noId4Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId4Bg == null) {
        break missingId;
      }

      id = R.id.no_id_5;
      ThemeIconView noId5 = ViewBindings.findChildViewById(rootView, id);
      if (noId5 == null) {
        break missingId;
      }

      id = R.id.no_id_5_bg;
      ThemeIconView noId5Bg = ViewBindings.findChildViewById(rootView, id);
      if (noId5Bg == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      ThemeTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.update_text;
      ThemeTextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ThemeImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.weather_unit;
      ThemeImageView weatherUnit = ViewBindings.findChildViewById(rootView, id);
      if (weatherUnit == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all 60 lookups found a view of the
      // expected type.
      id = R.id.weathericon;
      ThemeImageView weathericon = ViewBindings.findChildViewById(rootView, id);
      if (weathericon == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter order exactly. rootView appears
      // twice, once cast as the root and once as layout1, so both fields hold the same object.
      return new PreviewSHomescreenBinding((RelativeLayout) rootView, layout1, cityText, id0,
          idBadgeImage, idBadgeText, idCalendarImage, idCalendarImageBg, idCalendarImageShadow,
          idCalendarText, idCalendarTextBg, idCalendarTextShadow, idCameraImage, idCameraImageBg,
          idCameraImageShadow, idFolderImage, idFolderImageShadow, idFolderText, idFolderTextBg,
          idFolderTextShadow, idGalleryImage, idGalleryImageBg, idGalleryImageShadow, idGalleryText,
          idGalleryTextBg, idGalleryTextShadow, idHomeIconsForMarginTop, idHotseatForMarginTop,
          idInternetImage, idInternetImageBg, idInternetImageShadow, idMessageImage,
          idMessageImageBg, idMessageImageShadow, idPhoneImage, idPhoneImageBg, idPhoneImageShadow,
          idSettingsImage, idSettingsImageBg, idSettingsImageShadow, idSettingsText,
          idSettingsTextBg, idSettingsTextShadow, naviDefault, naviHeadlines, naviHome, naviPlus,
          noId1, noId1Bg, noId2, noId2Bg, noId3, noId3Bg, noId4, noId4Bg, noId5, noId5Bg,
          temperatureText, updateText, wallpaper, weatherUnit, weathericon);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName turns it into
    // its full package:type/entry resource name, so the message identifies the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails here, at binding time, rather than later on first use of a field. The
    // exception is unchecked, so callers of inflate and bind are not forced to declare or catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
