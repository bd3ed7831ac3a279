package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Tab selection action. Forwards the picked tab index to
 * `callback.tabSelected`.
 */
internal class TabSelectedAction(
    private val callback: ContentListViewModel.ICallback,
) : (Int) -> Unit {
    /**
     * The index is forwarded unchanged, with no bounds check here.
     */
    override fun invoke(p: Int) = callback.tabSelected(p)
}
