/*
 * Turns changes to the pager's current page into a flow with snapshotFlow. Each new value goes to
 * PageChangeCollector, which scrolls the tab row and reports the selected tab.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

import kotlinx.coroutines.CoroutineScope

class PageFlowCollection(
    private val pagerState: PagerState,
    private val scrollState: LazyListState,
    private val callback: StickerPickerViewModel.ICallback,
    private val scope: CoroutineScope,
) {
    /**
     * Never returns normally, because snapshotFlow does not complete, so it runs until its
     * coroutine is cancelled.
     */
    suspend operator fun invoke() {
        snapshotFlow(CurrentPage(pagerState)).collect(
            PageChangeCollector(scrollState, callback, pagerState, scope))
    }
}
