// Stand-in (not the real SDK): the status-listener interface of the theme-manager system service, in the shape
// that AIDL gives (interface + Stub extends Binder + Stub.asInterface). Only the callbacks the app overrides.
package com.samsung.android.thememanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusListener extends IInterface {
    void onInitializationCompleted() throws RemoteException;

    void onInstallProgress(String componentId, int progress) throws RemoteException;

    void onInstallCompleted(String componentId, int result) throws RemoteException;

    void onUninstallProgress(String componentId, int progress) throws RemoteException;

    void onUninstallCompleted(String componentId, int result) throws RemoteException;

    void onStateChangeProgress(String componentId, int progress) throws RemoteException;

    void onStateChangeCompleted(String componentId, String componentType, int result) throws RemoteException;

    /** Local binder: the stand-in service runs in the app's process, so no transact/parcel code. */
    abstract class Stub extends Binder implements IStatusListener {
        static final String DESCRIPTOR = "com.samsung.android.thememanager.IStatusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStatusListener asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, unlike AIDL-generated code,
            // which wraps it in a Stub.Proxy that forwards each call through transact.
            return local instanceof IStatusListener ? (IStatusListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
