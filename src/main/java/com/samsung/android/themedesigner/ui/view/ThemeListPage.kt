package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Per-tab pager body content.
 *
 * Captures the state this body needs (`uiState`, `delete`, the
 * selected and applying item states, the callback and the current
 * tab) at construction time so [PagerScope.invoke] only takes the
 * page index.
 */
internal class ThemeListPage(
    private val uiState: ContentListViewModel.UiState,
    private val delete: Boolean,
    private val selectedItems: androidx.compose.runtime.MutableState<List<String>>,
    private val applyingItem: androidx.compose.runtime.MutableState<ContentListViewModel.ThemeItem?>,
    private val callback: ContentListViewModel.ICallback,
    private val currentTab: Int,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // The page index goes straight into themeList, so themeList needs an entry for every pager
        // page.
        val list = uiState.themeList[page]
        val selected = ContentListComposeActivity.selectedItemsOf(selectedItems)
        val mode = uiState.mode
        // Item click: toggles selection in delete mode, otherwise
        // marks the item as the one being applied.
        val onSelect = remember(delete, selectedItems) {
            { it: ContentListViewModel.ThemeItem ->
                if (delete) {
                    // Applied items are never added to the deletion selection. Clicks on them are
                    // ignored.
                    if (!it.item.applied) {
                        // Reads the state at click time, not `selected`. The remembered lambda
                        // would otherwise keep the list it was created with.
                        val newList = ContentListComposeActivity.selectedItemsOf(selectedItems).toMutableList()
                        // Toggle: a selected uid is removed, otherwise it is appended. A new list
                        // is written back.
                        if (ContentListComposeActivity.selectedItemsOf(selectedItems).contains(it.item.uid)) {
                            newList.remove(it.item.uid)
                        } else {
                            newList.add(it.item.uid)
                        }
                        ContentListComposeActivity.setSelectedItems(selectedItems, newList)
                    }
                } else {
                    // Outside delete, every clicked item is set, applied or not.
                    ContentListComposeActivity.setApplyingItem(applyingItem, it)
                }
            }
        }
        ThemeList(

                list, selected, mode, onSelect,
                {
                    // Only when mode is 0 and the item is unapplied. The selection is replaced
                    // with just this uid, then mode becomes 1.
                    if (uiState.mode == 0 &&
                        !it.item.applied
                    ) {
                        ContentListComposeActivity.setSelectedItems(selectedItems, listOf(it.item.uid))
                        callback.setMode(1)
                    }
                },
                { callback.favoriteClick(currentTab, it.item) }
            )
    }
}
