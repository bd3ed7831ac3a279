/*
 * Starts and binds the theme manager service by an explicit component name, handing each
 * ThemeServiceConnection to the platform, and unbinds a connection on request.
 */
package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.samsung.android.themedesigner.theme.ThemeUtils

class ThemeServiceBinder(private val context: Context?) {
    fun connect(connection: ThemeServiceConnection) {
        val serviceIntent = Intent().apply {
            component = ComponentName(
                "com.samsung.android.themecenter",
                "com.samsung.android.thememanager.ThemeManagerService"
            )
        }
        try {
            // startService runs before bindService. Any exception from either call, including a
            // null context, is logged rather than thrown, so the caller gets no signal of failure.
            context!!.startService(serviceIntent)
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    fun disconnect(connection: ServiceConnection) {
        // A null context throws here, unlike in connect, where failures are caught.
        context!!.unbindService(connection)
    }
}
