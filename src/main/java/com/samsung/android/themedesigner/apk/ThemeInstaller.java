/*
 * Installs a built theme package through the theme center's theme manager service and reports
 * progress to Observers as message strings. After a successful install it launches the theme store
 * and ends the process. install binds the service if the shared static connection is absent; once
 * connected, the status listener is registered and installThemePackage sends the package URI. When
 * onInstallCompleted reports success for this theme's package name, it deletes the Workspace
 * directory, launches the store and calls exitApplication, which unregisters, unbinds and exits.
 * The static delete helpers can also be called on their own.
 */
package com.samsung.android.themedesigner.apk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.themedesigner.R;
import com.samsung.android.themedesigner.util.Log;
import com.samsung.android.thememanager.IStatusListener;
import com.samsung.android.thememanager.IThemeManager;

import java.io.File;
import java.util.Observable;

/**
 * Class which encapsulates the Theme installer details. This class internally
 * handles the interaction with the Theme Center to install the theme associated
 * with the same.
 */
public class ThemeInstaller extends Observable {

    private static final String THEME_CENTER_PKG = TemplateFiller.Themes.THEME_CENTER_PKG;
    private static final String THEME_MANAGER_SERVICE = TemplateFiller.Themes.THEME_MANAGER_SERVICE;
    /**
     * Shared by every instance and written from the connection callbacks, hence volatile; null
     * means not connected.
     */
    private static volatile IThemeManager sService = null;
    private static final String THEME_STORE_PACKAGE = "com.samsung.android.themestore"; //$NON-NLS$
    private final Context mAppContext;
    private Uri uri;
    /**
     * Package name expected in completion callbacks, derived from the URI in the constructor.
     */
    private String mThemePkg;

    /**
     * Binding is asynchronous: install only starts the bind, and the install request itself is
     * sent from onServiceConnected.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.debug("onServiceDisconnected() ");//$NON-NLS$
            sService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.debug("onServiceConnected()");//$NON-NLS$
            sService = IThemeManager.Stub.asInterface(service);
            try {
                // The listener is registered before the install request so that progress and
                // completion for this install reach it.
                sService.registerStatusListener(listener);
                installThemePackage();
            } catch (RemoteException e1) {
                Log.debug("onServiceConnected()- service exception :"//$NON-NLS$
                        + e1);
            }
        }
    };

    /**
     * Callbacks come from the service, and progress messages reach Observers on whichever thread
     * delivers the callback.
     */
    private IStatusListener listener = new IStatusListener.Stub() {

        @Override
        public void onInitializationCompleted() {
        }

        @Override
        public void onInstallProgress(String pkg, int percent)
                throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + percent);//$NON-NLS$ //$NON-NLS$
            updateProgress(mAppContext.getString(R.string.progress_installing_master_d, percent));
        }

        @Override
        public void onInstallCompleted(String pkg, int errorCode)
                throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + errorCode);//$NON-NLS$ //$NON-NLS$
            // Completions for other packages are ignored; only the package named by mThemePkg ends
            // the flow.
            if (pkg.equals(mThemePkg)) {
                // A non-zero errorCode is only logged: the process keeps running, and the listener
                // stays registered and bound.
                if (errorCode != 0) {
                    Log.error("Theme installation failed :" + errorCode);//$NON-NLS$
                    return;
                }
                updateProgress(mAppContext
                        .getString(R.string.progress_complete_launching_theme_store));
                // Order matters: the workspace is deleted and the store launched before
                // exitApplication ends the process, since nothing after it runs.
                cleanUp();
                launchThemes(mAppContext);
                exitApplication();
            }
        }

        @Override
        public void onUninstallProgress(String pkg, int percent)
                throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + percent);//$NON-NLS$
        }

        @Override
        public void onUninstallCompleted(String pkg, int percent)
                throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + percent);//$NON-NLS$
        }

        @Override
        public void onStateChangeProgress(String pkg, int percent)
                throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + percent);//$NON-NLS$
        }

        @Override
        public void onStateChangeCompleted(String pkg, String originType,
                int percent) throws RemoteException {
            Log.debug("pkg = " + pkg + " percent=" + percent);//$NON-NLS$
        }
    };

    public ThemeInstaller(Context applicationContext, Uri uri) {
        this.mAppContext = applicationContext;
        this.uri = uri;
        // The theme center needs read and write access to this URI to install from it.
        applicationContext.grantUriPermission(THEME_CENTER_PKG, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // mThemePkg is the master apk's file name without the ".apk" extension
        String path = uri.toString();
        if (path != null) {
            // Example: .../Workspace/com.example.theme.apk first becomes com.example.theme.apk and
            // then com.example.theme. A file name shorter than four characters makes substring
            // throw.
            mThemePkg = path.substring(path.lastIndexOf('/') + 1, path.length());
            mThemePkg = mThemePkg.substring(0, mThemePkg.length() - 4);
        }
    }

    /**
     * Starts the theme installation, connecting to the theme manager service first if needed.
     */
    public void install() {
        // Both paths register the listener before installThemePackage; when disconnected, both
        // steps happen later in onServiceConnected.
        if (sService == null) {
            connectService();
        } else {
            try {
                sService.registerStatusListener(listener);
            } catch (RemoteException e) {
                Log.error(e);
            }
            installThemePackage();
        }
    }

    private void updateProgress(String progressMessage) {
        setChanged();
        notifyObservers(progressMessage);
    }

    private void connectService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(THEME_CENTER_PKG, THEME_MANAGER_SERVICE));
        try {
            // The service is started as well as bound, so it keeps running after unbindService.
            // Exceptions from either call are only logged, which leaves sService null.
            mAppContext.startService(serviceIntent);
            mAppContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * Requires sService to be connected; if it is null, the resulting exception is caught and
     * logged like any remote failure.
     */
    public void installThemePackage() {
        try {
            Log.debug(uri.toString());
            updateProgress(mAppContext.getString(R.string.progress_installing_master));
            sService.installThemePackage(uri, false);
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * Asks the service to apply the package by its derived name rather than by its URI.
     */
    private void applyTheme() {
        try {
            Log.debug(mThemePkg);
            sService.applyThemePackage(mThemePkg, false);
        } catch (Exception e) {
            Log.error(e);
        }
    }

    /**
     * This will un-register from service and terminate the current process.
     */
    private void exitApplication() {
        // Each step is caught separately, so a failure in one still lets the process exit.
        try {
            sService.unregisterStatusListener(listener);
        } catch (Exception e) {
            Log.error(e);
        }
        try {
            mAppContext.unbindService(mConnection);
        } catch (IllegalArgumentException e) {
            Log.error(e);
        }
        // Ends the whole process, not just the current screen.
        System.exit(0);
    }

    /**
     * Launches the theme packages after installation.
     *
     * @param context <code>Context</code>
     */
    public static void launchThemes(Context context) {
        // Starts the theme store only when it is installed and enabled; a missing package is
        // logged.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo("com.samsung.android.themestore", 0);
                if (ai != null && ai.enabled) { //$NON-NLS$
                    Intent intent = new Intent("com.samsung.android.action.themelaunch");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK is needed because context may be an application context rather than
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("UpButton", false);
                    context.startActivity(intent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.error(e);
            }
        }
    }

    /**
     * Clear the temp directory
     */
    private void cleanUp() {
        deleteApkDirectory(mAppContext);
    }

    /**
     * Function to delete the apk Directory
     *
     * @param mContext <code>Context</code>
     */
    public static void deleteApkDirectory(Context mContext) {
        // Only the Workspace folder under the app's files directory is cleared.
        File dir = new File(mContext.getFilesDir(), "Workspace");
        if (dir.exists()) {
            deleteDirectory(dir);
        }
    }

    /**
     * Function to delete the given Directory
     *
     * @param dir <code>File</code>
     */
    public static void deleteDirectory(File dir) {
        // Deletes contents depth first, emptying each subdirectory before deleting it; dir itself
        // is kept. A null listing, as for a non-directory or an I/O error, does nothing.
        File[] children = dir.listFiles();
        if (children == null || children.length == 0)
            return;
        for (File childFile : children) {
            if (childFile.isDirectory()) {
                deleteDirectory(childFile);
            }
            delFile(childFile);
        }
    }

    /**
     * Function to delete the given Folder or File
     *
     * @param file <code>File</code>
     */
    public static void delFile(File file) {
        String name = file.getName();
        // A failed delete is logged by name only, and the walk continues.
        if (!file.delete()) {
            Log.error("File deletion failed :" + name);
        }

    }

}
