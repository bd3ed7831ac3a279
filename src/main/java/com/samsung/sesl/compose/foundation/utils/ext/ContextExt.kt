package com.samsung.sesl.compose.foundation.utils.ext

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings

/**
 * If the Theme is Open Theme which uses at the One UI Classic Theme
 * or the Theme Park: Decorate your screen
 *
 * @return [Boolean] determines if the themes that control the UI are used.
 */
internal fun Context.isOpenTheme(): Boolean {
    // A missing setting reads as null and is treated like a blank value, so only a non-blank
    // package name counts as an open theme.
    return (Settings.System.getString(
        contentResolver,
        "current_sec_active_themepackage"
    ) ?: "").isNotBlank()
}

/**
 * If the System DarkMode is Night mode.
 *
 */
fun Context.isSystemInDarkTheme(): Boolean {
    val configuration = resources.configuration
    return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
