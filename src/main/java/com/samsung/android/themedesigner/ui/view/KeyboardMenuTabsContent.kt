/*
 * Draws the keyboard menu's two tabs, labelled from the main_color and style string resources,
 * both bound to the one selectedTab state. Tapping a tab writes its index into that state through
 * SelectFirstTabAction or SelectSecondTabAction, which changes which tab is marked selected.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.samsung.android.themedesigner.R

// Two tabs of the keyboard menu; the selected index is kept in selectedTab.
@Composable
internal fun KeyboardMenuTabsContent(selectedTab: MutableState<Int>) {
    // Keying remember on selectedTab keeps the same action object across recompositions and builds
    // a new one only when a different state object is passed in.
    Tab(
        selected = selectedTab.value == 0,
        onClick = remember(selectedTab) { SelectFirstTabAction(selectedTab) },
        text = {
            Text(text = stringResource(id = R.string.main_color))
        }
    )
    // This tab is selected only when the value is 1, so a value other than 0 or 1 marks neither
    // tab selected.
    Tab(
        selected = selectedTab.value == 1,
        onClick = remember(selectedTab) { SelectSecondTabAction(selectedTab) },
        text = {
            Text(text = stringResource(id = R.string.style))
        }
    )
}
