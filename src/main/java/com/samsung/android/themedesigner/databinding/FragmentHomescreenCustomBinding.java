package com.samsung.android.themedesigner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.themedesigner.R;

/** View binding for fragment_homescreen_custom, with the views its callers use. */
public final class FragmentHomescreenCustomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button change;

  @NonNull
  public final View contents;

  @NonNull
  public final Button crop;

  @NonNull
  public final ViewSwitcher switcher;

  private FragmentHomescreenCustomBinding(@NonNull View rootView, @NonNull Button change, @NonNull View contents, @NonNull Button crop, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.change = change;
    this.contents = contents;
    this.crop = crop;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomescreenCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomescreenCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_homescreen_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomescreenCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change;
      Button change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.contents;
      View contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.crop;
      Button crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      return new FragmentHomescreenCustomBinding(rootView, change, contents, crop, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
