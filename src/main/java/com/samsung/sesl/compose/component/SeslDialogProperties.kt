package com.samsung.sesl.compose.component

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Configuration of a [SeslAlertDialog]; the values are handed to the platform dialog as they are,
 * and the defaults are those of DialogProperties.
 */
data class SeslDialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
)
