/*
 * A binder stub for the theme manager's IStatusListener with empty bodies for the seven callbacks
 * it overrides, so subclasses such as ThemeApplyListener override only the ones they need.
 * Extending the Stub makes each instance a Binder that can be handed to the remote service to
 * receive its status reports.
 */
package app.ui;

import android.os.RemoteException;

import com.samsung.android.thememanager.IStatusListener;

public abstract class StatusListenerBase extends IStatusListener.Stub {

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onInitializationCompleted() throws RemoteException {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onInstallProgress(String componentId, int progress) {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onUninstallProgress(String componentId, int progress) {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onUninstallCompleted(String componentId, int result) throws RemoteException {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onInstallCompleted(String componentId, int result) {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onStateChangeProgress(String componentId, int progress) {
    }

    @Override // com.samsung.android.thememanager.IStatusListener
    public void onStateChangeCompleted(String componentId, String appliedPkg, int result) {
    }
}
