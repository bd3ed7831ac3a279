/*
 * Holds a single shared padding size for layouts.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object LayoutDimens {

    /**
     * Two dp.
     */
    val smallPadding: Dp = 2.dp
}
