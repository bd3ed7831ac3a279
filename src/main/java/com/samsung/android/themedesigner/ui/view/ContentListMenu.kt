/*
 * Shows the content list's overflow menu as a dropdown anchored to the activity. The caller
 * controls it through expand and onDismiss. Each item closes the menu before running its activity
 * action. The share item appears only when the GTS check passes.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.samsung.android.gtscell.utils.GtsCellUtils
import com.samsung.android.themedesigner.R

@Composable
    fun ContentListComposeActivity.Menu(expand: Boolean, onDismiss: () -> Unit = {}, changeColorPalette: () -> Unit = {}) {
        DropdownMenu(
            expanded = expand,
            onDismissRequest = onDismiss,
            modifier = Modifier.background(colorResource(R.color.surface))
        ) {
            // The availability check runs on every recomposition, so the item can appear or vanish
            // while the menu is open.
            if (GtsCellUtils.isGtsAvailable(this@Menu)) {
                MenuItem(stringResource(R.string.share_via_gts), "menu_share_gts") {
                    // Dismissing first means the menu state is already false even if the share
                    // action starts another screen.
                    onDismiss()
                    shareViaGts()
                }
            }

            MenuItem(stringResource(R.string.about_theme_park), "menu_about") {
                onDismiss()
                startAboutActivity()
            }
        }
    }
