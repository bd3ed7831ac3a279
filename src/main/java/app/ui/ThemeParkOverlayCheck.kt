/*
 * Queries the bound theme service once for overlay names with a fixed prefix, reports whether any
 * name contains targetName, and then unbinds itself.
 */
package app.ui

import com.samsung.android.thememanager.IThemeManager

class ThemeParkOverlayCheck(
    private val onResult: (Boolean) -> Unit,
    private val binder: ThemeServiceBinder,
    private val targetName: String,
) : ThemeServiceConnection() {
    override fun onConnected(themeCenter: IThemeManager) {
        val overlays = themeCenter.getThemeParkOverlayNames("ThemePark_")
        // A null list or entry throws here. The base class logs the exception, and neither
        // onResult nor the disconnect runs.
        val hasOverlay = overlays!!.any { it!!.contains(targetName) }
        onResult(hasOverlay)
        // The connection is only needed for this single query
        binder.disconnect(this)
    }
}
