package app.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.samsung.android.thememanager.IThemeManager
import com.samsung.android.themedesigner.theme.ThemeUtils

/**
 * Base for theme service clients. It converts the bound binder into IThemeManager, keeps it in a
 * volatile field for cross-thread reads, and calls onConnected, logging any exception that call
 * throws.
 */
abstract class ThemeServiceConnection : ServiceConnection {
    @Volatile
    var themeCenterService: IThemeManager? = null

    @Throws(RemoteException::class)
    abstract fun onConnected(themeService: IThemeManager)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // asInterface returns null for a null binder, so the !! below then throws inside the try
        // and is logged.
        themeCenterService = IThemeManager.Stub.asInterface(service)
        try {
            onConnected(themeCenterService!!)
        } catch (e: Exception) {
            ThemeUtils.logError(e)
        }
    }

    /**
     * Clearing the field means later readers see null once the service connection is lost.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        themeCenterService = null
    }
}
