/*
 * Binds to the service named by PKG_NAME and SERVICE_NAME, reads its OAID and stores it as a
 * string preference under KEY_OAID. updateOaid acts only when isChineseRegion() is true and binds
 * with BIND_AUTO_CREATE. When MyConnection receives the binder, it wraps it as IDeviceIdService
 * and calls onConnected. The override there writes the preference and then unbinds. Exceptions
 * from binding or from onConnected are logged, not rethrown.
 */
package com.samsung.android.imagepicker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException

import com.samsung.android.deviceidservice.IDeviceIdService

import com.samsung.android.themedesigner.theme.ThemeUtils.logError
import com.samsung.android.themedesigner.theme.ThemeUtils.putStringPref

import app.ui.ThemeUtils.isChineseRegion

internal class DeviceIdServiceWrapper(val context: Context?) {

    fun connect(mConnection: ServiceConnection) {
        val intent = Intent().setClassName(
            PKG_NAME,
            SERVICE_NAME
        )
        try {
            // A null context throws inside the try and is only logged; in disconnect the same !!
            // throws to the caller.
            context!!.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            logError(e)
        }
    }

    fun disconnect(mConnection: ServiceConnection) {
        context!!.unbindService(mConnection)
    }

    abstract class MyConnection : ServiceConnection {
        /**
         * Volatile so a write made in a connection callback is visible to reads on other threads;
         * the field is null before connection and after disconnection.
         */
        @Volatile
        var thisService: IDeviceIdService? = null

        @Throws(RemoteException::class)
        abstract fun onConnected(service: IDeviceIdService)

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            this.thisService = IDeviceIdService.Stub.asInterface(service)
            try {
                onConnected(thisService!!)
            } catch (e: Exception) {
                logError(e)
            }

        }

        override fun onServiceDisconnected(name: ComponentName?) {
            this.thisService = null
        }
    }

    companion object {
        const val PKG_NAME = "com.samsung.android.deviceidservice"
        const val SERVICE_NAME = "com.samsung.android.deviceidservice.DeviceIdService"
        const val KEY_OAID = "KEY_OAID"

        fun updateOaid(context: Context) {
            if (!isChineseRegion()) {
                return
            }
            val wrapper = DeviceIdServiceWrapper(context)
            wrapper.connect(object : MyConnection() {
                @Throws(RemoteException::class)
                override fun onConnected(service: IDeviceIdService) {
                    service.oaid
                    putStringPref(
                        context,
                        KEY_OAID,
                        service.oaid
                    )
                    // Unbinding inside the callback ends the binding after one read, so each
                    // updateOaid call binds once. If reading oaid throws, this line is skipped and
                    // the binding remains.
                    wrapper.disconnect(this)
                }
            })
        }
    }
}
