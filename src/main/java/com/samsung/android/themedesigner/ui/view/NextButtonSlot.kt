/*
 * A composable slot that ignores its RowScope and calls NextButton with activity as receiver,
 * passing the stored onClick.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class NextButtonSlot(
    private val activity: WallpaperSelectComposeActivity,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(activity) {
            NextButton(onClick)
        }
    }
}
