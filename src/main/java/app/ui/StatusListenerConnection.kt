package app.ui

import android.os.RemoteException
import com.samsung.android.thememanager.IThemeManager

class StatusListenerConnection(
    @JvmField val binder: ThemeServiceBinder,
    private val componentType: String,
    private val componentId: String?,
    private val onStatus: () -> Unit,
) : ThemeServiceConnection() {
    /**
     * Registers the status listener once the theme service binds. A RemoteException goes to the
     * base class, which logs it.
     */
    @Throws(RemoteException::class)
    override fun onConnected(themeService: IThemeManager) {
        val status = componentId
        val callback = onStatus
        val themeName = componentType
        themeService.registerStatusListener(
            ThemeApplyListener(themeService, themeName, status, callback, this)
        )
    }
}
