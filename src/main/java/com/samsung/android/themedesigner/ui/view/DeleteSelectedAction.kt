package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Delete action.
 *
 * Dispatches the user's delete-selected request to the view model
 * with the current tab id and the multi-selected uids list.
 */
internal class DeleteSelectedAction(
    private val callback: ContentListViewModel.ICallback,
    private val currentTab: Int,
    private val selectedItems: androidx.compose.runtime.MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() {
        // The selection is read at click time. An empty list is forwarded as is.
        callback.delete(currentTab, ContentListComposeActivity.selectedItemsOf(selectedItems))
    }
}
