/*
 * Once the theme service is bound, registers a ThemeApplyListener built from the component type,
 * optional component id, status callback and this connection.
 */
package app.ui

import android.os.RemoteException
import com.samsung.android.thememanager.IThemeManager

class StatusListenerConnection(
    @JvmField val binder: ThemeServiceBinder,
    private val componentType: String,
    private val componentId: String?,
    private val onStatus: () -> Unit,
) : ThemeServiceConnection() {
    @Throws(RemoteException::class)
    override fun onConnected(themeService: IThemeManager) {
        themeService.registerStatusListener(
            ThemeApplyListener(themeService, componentType, componentId, onStatus, this)
        )
    }
}
