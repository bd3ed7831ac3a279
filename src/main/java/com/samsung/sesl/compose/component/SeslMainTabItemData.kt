/*
 * Describes one main tab as a label with a selected and an unselected icon, given either as
 * ImageVector or as Painter, so callers can branch exhaustively over both forms.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.vector.ImageVector

sealed interface SeslMainTabItemData {
    val text: String

    data class Vector(
        override val text: String,
        val selectedIcon: ImageVector,
        val unSelectedIcon: ImageVector
    ) : SeslMainTabItemData

    data class Painter(
        override val text: String,
        val selectedIcon: androidx.compose.ui.graphics.painter.Painter,
        val unSelectedIcon: androidx.compose.ui.graphics.painter.Painter
    ) : SeslMainTabItemData
}
