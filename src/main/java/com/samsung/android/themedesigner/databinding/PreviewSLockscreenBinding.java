/*
 * Binds the preview_s_lockscreen layout, giving callers typed handles on its wallpaper, date and
 * hour texts, camera and ecall buttons with their trays, charging message, and notification images
 * and count. inflate builds the tree and passes its root to bind. bind checks fourteen child ids
 * in a fixed order and calls the private constructor only when all are present. If any is absent,
 * nothing is returned and a NullPointerException names the first missing id.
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
import com.samsung.android.themedesigner.view.ThemeTextView;

/**
 * Holds fifteen public view references, all final and non-null once built; RelativeLayout1 and the
 * private root are one object.
 */
public final class PreviewSLockscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ThemeIconView cameraButton;

  @NonNull
  public final ThemeIconView cameraButtonTray;

  @NonNull
  public final ThemeTextView commonDate;

  @NonNull
  public final ThemeTextView commonHour;

  @NonNull
  public final ThemeTextView commonLocalDate;

  @NonNull
  public final ThemeIconView ecallButton;

  @NonNull
  public final ThemeIconView ecallButtonTray;

  @NonNull
  public final ThemeTextView keyguardMessageAreaCharging;

  @NonNull
  public final ThemeImageView keyguardWallpaper;

  @NonNull
  public final ThemeImageView notiCountImage;

  @NonNull
  public final ThemeTextView notiCountText;

  @NonNull
  public final ThemeImageView notiMailImage;

  @NonNull
  public final ThemeImageView notiMessageImage;

  @NonNull
  public final ThemeImageView notiMissedCallImage;

  /**
   * Only reachable through bind, so no argument can be a view that was not found.
   */
  private PreviewSLockscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ThemeIconView cameraButton,
      @NonNull ThemeIconView cameraButtonTray, @NonNull ThemeTextView commonDate,
      @NonNull ThemeTextView commonHour, @NonNull ThemeTextView commonLocalDate,
      @NonNull ThemeIconView ecallButton, @NonNull ThemeIconView ecallButtonTray,
      @NonNull ThemeTextView keyguardMessageAreaCharging,
      @NonNull ThemeImageView keyguardWallpaper, @NonNull ThemeImageView notiCountImage,
      @NonNull ThemeTextView notiCountText, @NonNull ThemeImageView notiMailImage,
      @NonNull ThemeImageView notiMessageImage, @NonNull ThemeImageView notiMissedCallImage) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.cameraButton = cameraButton;
    this.cameraButtonTray = cameraButtonTray;
    this.commonDate = commonDate;
    this.commonHour = commonHour;
    this.commonLocalDate = commonLocalDate;
    this.ecallButton = ecallButton;
    this.ecallButtonTray = ecallButtonTray;
    this.keyguardMessageAreaCharging = keyguardMessageAreaCharging;
    this.keyguardWallpaper = keyguardWallpaper;
    this.notiCountImage = notiCountImage;
    this.notiCountText = notiCountText;
    this.notiMailImage = notiMailImage;
    this.notiMessageImage = notiMessageImage;
    this.notiMissedCallImage = notiMissedCallImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the plain RelativeLayout root; every field other than RelativeLayout1 was found
    // below it.
    return rootView;
  }

  @NonNull
  public static PreviewSLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that add the root themselves; the view comes back unattached
    // and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewSLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With true it would return the parent instead of the
    // inflated root, and bind would then cast the parent to RelativeLayout.
    View root = inflater.inflate(R.layout.preview_s_lockscreen, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws, the view stays in the parent.
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewSLockscreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is what the error path reports after a break.
    int id;
    missingId: {
      // RelativeLayout1 is the root itself, so it needs no lookup; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.camera_button;
      ThemeIconView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_button_tray;
      ThemeIconView cameraButtonTray = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtonTray == null) {
        break missingId;
      }

      id = R.id.common_date;
      ThemeTextView commonDate = ViewBindings.findChildViewById(rootView, id);
      if (commonDate == null) {
        break missingId;
      }

      id = R.id.common_hour;
      ThemeTextView commonHour = ViewBindings.findChildViewById(rootView, id);
      if (commonHour == null) {
        break missingId;
      }

      id = R.id.common_local_date;
      ThemeTextView commonLocalDate = ViewBindings.findChildViewById(rootView, id);
      if (commonLocalDate == null) {
        break missingId;
      }

      id = R.id.ecall_button;
      ThemeIconView ecallButton = ViewBindings.findChildViewById(rootView, id);
      if (ecallButton == null) {
        break missingId;
      }

      id = R.id.ecall_button_tray;
      ThemeIconView ecallButtonTray = ViewBindings.findChildViewById(rootView, id);
      if (ecallButtonTray == null) {
        break missingId;
      }

      // Example: if keyguard_message_area_charging is missing, the seven lookups before it
      // succeed, id stays at R.id.keyguard_message_area_charging, and the later lookups never run.
      id = R.id.keyguard_message_area_charging;
      ThemeTextView keyguardMessageAreaCharging = ViewBindings.findChildViewById(rootView, id);
      if (keyguardMessageAreaCharging == null) {
        break missingId;
      }

      id = R.id.keyguard_wallpaper;
      ThemeImageView keyguardWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (keyguardWallpaper == null) {
        break missingId;
      }

      id = R.id.noti_count_image;
      ThemeImageView notiCountImage = ViewBindings.findChildViewById(rootView, id);
      if (notiCountImage == null) {
        break missingId;
      }

      id = R.id.noti_count_text;
      ThemeTextView notiCountText = ViewBindings.findChildViewById(rootView, id);
      if (notiCountText == null) {
        break missingId;
      }

      id = R.id.noti_mail_image;
      ThemeImageView notiMailImage = ViewBindings.findChildViewById(rootView, id);
      if (notiMailImage == null) {
        break missingId;
      }

      id = R.id.noti_message_image;
      ThemeImageView notiMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (notiMessageImage == null) {
        break missingId;
      }

      id = R.id.noti_missed_call_image;
      ThemeImageView notiMissedCallImage = ViewBindings.findChildViewById(rootView, id);
      if (notiMissedCallImage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root is passed twice, as
      // rootView and as RelativeLayout1.
      return new PreviewSLockscreenBinding((RelativeLayout) rootView, RelativeLayout1, cameraButton,
          cameraButtonTray, commonDate, commonHour, commonLocalDate, ecallButton, ecallButtonTray,
          keyguardMessageAreaCharging, keyguardWallpaper, notiCountImage, notiCountText,
          notiMailImage, notiMessageImage, notiMissedCallImage);
    }
    // Runs only after a break. The resource name of the failing id, in package:type/entry form, is
    // appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
