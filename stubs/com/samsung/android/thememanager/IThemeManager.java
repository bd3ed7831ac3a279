// Stand-in (not the real SDK): the theme-manager system service's interface, in the shape that AIDL gives
// (interface + Stub extends Binder + Stub.asInterface). Only the methods the app calls, with signatures worked out
// from the calls. Methods that Java callers call outside a try (app/ui/ThemeApplyListener) don't declare
// RemoteException; ThemeManagerStandIn answers them.
package com.samsung.android.thememanager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IThemeManager extends IInterface {
    void registerStatusListener(IStatusListener listener) throws RemoteException;

    void unregisterStatusListener(IStatusListener listener);

    // components (type "themes", "appicon", "wallpaper", ...)
    void installThemePackage(Uri apk, boolean trial) throws RemoteException;

    void applyThemePackage(String packageName, boolean trial) throws RemoteException;

    /** The app passes null for the last two. A null packageName resets the type to its default. */
    void applyThemeComponent(String type, String packageName, boolean trial, String reserved, Bundle extras);

    void removeThemeComponent(String type, String packageName);

    /** Entries "package#title#trial" of the installed components of a type, from..to in install order. */
    List<String> getInstalledComponentList(String type, int from, int to, int order);

    /** Bundles with packageName, title, wallpaperType of the installed components of a type. */
    List<Bundle> getInstalledComponentBundleList(String type, int from, int to, int order, Bundle filter);

    /** 0 not installed, 1 installed, 2 applied. */
    int getStateComponentPackage(String type, String packageName);

    boolean isComponentExist(String type, String packageName);

    List<String> getWallpaperFilePath(String packageName);

    boolean isOnTrialMode(String packageName);

    // overlays (packages) and fabricated overlays (frro)
    List<String> getThemeParkOverlayNames(String prefix);

    /** overlay package -> "package#category#enabled" for the overlays of a target and category. */
    Map<String, String> getOverlaysForTarget(String targetPackage, String category);

    void applyWallpaperThemeOverlay(Uri overlayList);

    void removeWallpaperThemeOverlay(String name);

    void removeOverlayPackage(String packageName);

    void setOverlayState(String packageName, boolean enabled);

    void setOverlayStateExclusiveInCategory(String packageName);

    /** target package -> state ("true"/"false" once set). */
    Map<String, String> getTargetPackagesStateMap();

    void setPackageState(String packageName, boolean enabled);

    void setDisabledPackages(List<String> packageNames);

    // colours and icons
    void applyWallpaperColor(List<Integer> colors, List<Integer> colorsForLock, boolean lowSaturation);

    void applyThemeParkWallpaperColor(Uri template);

    void addIconForThemePark(String packageName, String className, Bitmap icon);

    void addIconFileForThemePark(Uri file, String fileName);

    void clearIconForThemePark();

    void updateConfiguration(boolean iconsOn);

    /** Local binder: the stand-in service runs in the app's process, so no transact/parcel code. */
    abstract class Stub extends Binder implements IThemeManager {
        static final String DESCRIPTOR = "com.samsung.android.thememanager.IThemeManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IThemeManager asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder whose queryLocalInterface finds nothing, such as the real service's binder
            // from another process, gives null in this stub. AIDL-generated asInterface would
            // instead return a Stub.Proxy that forwards each call through transact. So this
            // interface reaches only a service object that runs in the same process.
            return local instanceof IThemeManager ? (IThemeManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
