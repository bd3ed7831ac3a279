/*
 * Asks for the media-read permission when the user taps the start button, and reports a grant to
 * the hosting activity through IPermissionGrantListener. The start button animates out before the
 * system request, and while the fragment is shown its background tint cycles between two theme
 * colors. A refusal shows a snackbar whose action opens this app's system settings page, and when
 * the snackbar is dismissed the app may close all its activities.
 */
package com.samsung.android.themedesigner;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.themedesigner.theme.ThemeUtils;

import java.util.function.Predicate;

import app.ui.AnimatorEndListener;

public class PermissionFragment extends Fragment
{
    private final static int PERMISSION_REQUEST_CODE = 2;
    public static String requiredPermission;

    static {
        // The permission name is chosen once per process, by platform version.
        PermissionFragment.requiredPermission = ((app.ui.ThemeUtils.getPlatformVersion() >= 50000) ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
    }

    private void setColorAnimator(final View view) {
        ThemeUtils.colorChange(ResourcesCompat.getColor(this.getResources(), R.color.colorAccent, null), ResourcesCompat.getColor(this.getResources(), R.color.colorPrimaryDark, null), new Predicate<Integer>() {
            @Override
            public boolean test(final Integer color) {
                // Each animated color is applied as the button's background tint.
                view.setBackgroundTintList(ColorStateList.valueOf(color));
                return false;
            }
        });
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View root = layoutInflater.inflate(R.layout.fragment_permission, null);
        root.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Clearing the listener first means repeated taps cannot queue more animations or
                // requests.
                view.setOnClickListener(null);
                ThemeUtils.animateOut(view, new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // The literal 2 matches PERMISSION_REQUEST_CODE, which
                        // onRequestPermissionsResult checks.
                        PermissionFragment.this.requestPermissions(new String[] { requiredPermission }, 2);
                    }
                });
            }
        });
        return root;
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final FragmentActivity activity = this.getActivity();
        // A host that does not implement the listener gets no result and no snackbar.
        if (!(activity instanceof IPermissionGrantListener)) {
            return;
        }
        final IPermissionGrantListener permissionGrantListener = (IPermissionGrantListener)activity;
        // Only a grant is reported. A refusal or a different request code shows the snackbar and
        // never calls the listener with false.
        if (requestCode == 2 && grantResults.length != 0 && grantResults[0] == 0) {
            permissionGrantListener.permissionRequestResult(true);
        }
        else {
            final Snackbar snackbar = Snackbar.make(this.getView().findViewById(R.id.start), this.getString(R.string.permission_snackbar_string), 0);
            snackbar.setAction(17039370, new View.OnClickListener() {
                public void onClick(final View view) {
                    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Points the settings screen at the fixed package name given here.
                    intent.setData(Uri.fromParts("package", "com.samsung.android.themedesigner", null));
                    PermissionFragment.this.startActivity(intent);
                }
            });
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onDismissed(final Snackbar snackbar, final int event) {
                    super.onDismissed(snackbar, event);
                    // ThemeUtils.shouldFinish decides whether the app closes on dismissal;
                    // finishAffinity closes this task's activities.
                    if (!ThemeUtils.shouldFinish(PermissionFragment.this)) {
                        return;
                    }
                    PermissionFragment.this.getActivity().finishAffinity();
                }
            });
            snackbar.show();
        }
    }

    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.setColorAnimator(view.findViewById(R.id.start));
    }

    public interface IPermissionGrantListener
    {
        void permissionRequestResult(final boolean granted);
    }
}
