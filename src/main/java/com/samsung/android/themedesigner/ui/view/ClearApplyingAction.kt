/*
 * Packages a reset of the applying-item state as a reusable no-argument action object.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Action that clears the `applyingItem` state.
 */
internal class ClearApplyingAction(
    private val applyingItem: androidx.compose.runtime.MutableState<ContentListViewModel.ThemeItem?>,
) : () -> Unit {
    /**
     * Clears the item through the activity's shared setter instead of assigning the state's value
     * directly.
     */
    override fun invoke() = ContentListComposeActivity.setApplyingItem(applyingItem, null)
}
