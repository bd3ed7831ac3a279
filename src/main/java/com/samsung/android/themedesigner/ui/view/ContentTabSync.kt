package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel

/**
 * Effect block that watches the [pagerState] current page and, on
 * every change, reports the pager's target page to the view model.
 */
internal class ContentTabSync(
    private val pagerState: PagerState,
    private val callback: ContentListViewModel.ICallback,
) {
    /** The effect's suspending block. */
    suspend fun run() {
        // collect never completes. The flow emits once at start and then on each distinct
        // currentPage.
        snapshotFlow { pagerState.currentPage }.collect {
            // targetPage can differ from currentPage while a scroll is still settling.
            callback.tabSelected(pagerState.targetPage)
        }
    }
}
