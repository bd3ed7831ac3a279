/*
 * Holds the enabled and disabled content colors of SeslButton and gives the button the one that
 * matches its enabled flag, as State.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Content colors of [SeslButton] for its enabled and disabled states.
 */
class SeslButtonColors internal constructor(
    val contentColor: Color,
    val disabledContentColor: Color,
) {
    /**
     * rememberUpdatedState keeps a single State object per call site, so the button reads the new
     * color as soon as enabled changes.
     */
    @Composable
    internal fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}
