/*
 * Lays out the list screen inside its box. A column holds a divider, a pager that draws one
 * ThemeListPage per page, a second divider, and then either the delete bar or the tabs. After the
 * column come the floating create button, the progress dialog, the apply dialog and, when
 * requested, the colour picker. Later children of the box draw over earlier ones. The selection,
 * applying-item and colour-picker holders are owned by the caller and passed into the handler
 * objects, so those handlers change the caller's state and this body recomposes from it.
 */
package com.samsung.android.themedesigner.ui.view

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel
import app.ui.ColorPickerDialog
import app.ui.ProgressDialog

/**
 * Content of the list screen's box. The delete flag picks the pager swipe mode, the bottom bar
 * (delete bar or tabs) and whether the create button shows.
 */
class ContentListBody(
    private val delete: Boolean,
    private val uiState: ContentListViewModel.UiState,
    private val activity: ContentListComposeActivity,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val callback: ContentListViewModel.ICallback,
    private val pagerState: PagerState,
    private val currentTab: Int,
    private val selectedItems: MutableState<List<String>>,
    private val applyingItem: MutableState<ContentListViewModel.ThemeItem?>,
    private val showColorPicker: MutableState<Boolean>
    ) {
        /**
         * The box scope comes in as a plain parameter, and the only thing that uses it is the
         * alignment of the create button.
         */
        @Composable
        operator fun invoke(scope: BoxScope) {
            Column {
                // The top and bottom dividers frame the pager with onColorPrimary at 10% alpha.
                HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.onColorPrimary).copy(alpha = 0.1f))
                // Swiping is turned off in delete mode, so the shown page and its selection stay
                // put until the mode ends.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    userScrollEnabled = !delete,
                    pageContent = { page -> with(ThemeListPage(uiState, delete, selectedItems, applyingItem, callback, currentTab)) { invoke(page) } }
                )
                // This divider separates the pager from whichever bottom bar is shown.
                HorizontalDivider(thickness = 1.dp, color = colorResource(R.color.onColorPrimary).copy(alpha = 0.1f))
                if (delete) {
                    // The delete action is enabled only when at least one item is selected.
                    activity.Delete(selectedItems.value.isNotEmpty(), DeleteSelectedAction(callback, currentTab, selectedItems))
                } else {
                    // currentTab sets which tab is highlighted, and a tap is passed to
                    // TabSelectedAction together with the callback.
                    Tabs(currentTab, TabSelectedAction(callback))
                }
            }
            // The create button is not shown in delete mode. It is drawn after the column, so it
            // sits on top of the pager.
            if (!delete) {
                // Alignment needs the BoxScope passed in. The button floats 80dp above the bottom
                // centre of the box.
                Box(modifier = with(scope) { Modifier.padding(bottom = 80.dp).align(Alignment.BottomCenter) }) {
                    // LaunchCreateAction gets the launcher and currentTab, so a creation started
                    // here is tied to the tab shown when the button was composed.
                    activity.CreateNew(LaunchCreateAction(launcher, activity, currentTab))
                }
            }
            // The progress state comes from uiState.progressDetail on each recomposition.
            ProgressDialog(uiState.progressDetail)
            // Reading the holder's value subscribes this body, so setting or clearing applyingItem
            // recomposes it and updates the dialog.
            val item = applyingItem.value
            // Remembered so the same dismiss callback survives recomposition.
            val dismissApply = remember { ClearApplyingAction(applyingItem) }
            // ApplyDialog is called on every pass, including when item is null.
            activity.ApplyDialog(item, launcher, callback, dismissApply)
            if (showColorPicker.value) {
                // The last chosen colour is read while the picker is open. Red is used when none
                // has been stored.
                val sharedPref = activity.getSharedPreferences("shared_v0", Context.MODE_PRIVATE)
                val colorMode = sharedPref.getInt("last_color_palette_color", Color.Red.toArgb())
                // Keyed on the activity, so a new activity instance gets a new callback.
                val onColorSelected = remember(activity) { PaletteChangeAction(activity, showColorPicker) }
                // Unlike onColorSelected this callback has no key, so it stays bound to the first
                // showColorPicker holder.
                val onDismiss = remember { HideColorPickerAction(showColorPicker) }
                // Both callbacks hold showColorPicker. The starting colour passed in is the stored
                // one read just above.
                ColorPickerDialog(colorMode, false, null, onColorSelected, onDismiss)
            }
        }

    }
