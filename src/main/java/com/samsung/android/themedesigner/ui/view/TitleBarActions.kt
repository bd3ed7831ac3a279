/*
 * Adds the title bar's trailing buttons to a row: an optional keyboard button that asks the
 * activity to show the input method, and a more button that opens the activity's dropdown menu.
 * The menu's open state lives in the caller's expandMenu holder. The button sets it to true and
 * the menu's dismiss callback sets it to false, so recomposition shows or hides the menu.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R

@Composable
fun RowScope.TitleBarActions(
    showKeyboardIcon: Boolean,
    activity: ContentListComposeActivity,
    changeColorPalette: () -> Unit,
    expandMenu: MutableState<Boolean>

){

        if (showKeyboardIcon) {
            IconButton(
                onClick = { activity.showIME() },
                content = {
                    Icon(
                        painter = painterResource(R.drawable.keyboard_icon),
                        contentDescription = stringResource(R.string.cont_desc_keyboard),
                        Modifier.size(20.dp)
                    )
                }
            )
        }

        // Tapping only sets the shared state. The Menu composed just below reads it, and the test
        // tag lets UI tests find this button.
        IconButton(
            onClick = {
                expandMenu.value = true
            },
            Modifier.testTag("more_button"),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_more_vert),
                    contentDescription = stringResource(R.string.cont_desc_menu)
                )
            }
        )
        // Menu
        activity.Menu(expandMenu.value, { expandMenu.value = false }, changeColorPalette)
    }
