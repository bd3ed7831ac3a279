package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/** View binding for fragment_download_wallpaper, with the views its callers use. */
public final class FragmentDownloadWallpaperBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView downloadWallpaperDesc;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView wallpaperList;

  private FragmentDownloadWallpaperBinding(@NonNull View rootView, @NonNull TextView downloadWallpaperDesc, @NonNull ProgressBar progress, @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.downloadWallpaperDesc = downloadWallpaperDesc;
    this.progress = progress;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadWallpaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_wallpaper_desc;
      TextView downloadWallpaperDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadWallpaperDesc == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      return new FragmentDownloadWallpaperBinding(rootView, downloadWallpaperDesc, progress, wallpaperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
