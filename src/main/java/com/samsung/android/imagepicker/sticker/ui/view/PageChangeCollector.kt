/*
 * Handles each emitted page index by scrolling the tab row so the matching tab is visible, then
 * reports the pager's target page as the selected tab.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PageChangeCollector(
    private val scrollState: LazyListState,
    private val callback: StickerPickerViewModel.ICallback,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative index means the tab for this page is already visible.
        val index = shouldScroll(scrollState.layoutInfo.visibleItemsInfo, value)
        // The scroll runs in its own coroutine, so emit does not wait for the animation to finish.
        if (index >= 0) scope.launch { ScrollToItem(scrollState, index).invoke() }
        // Uses targetPage rather than the emitted value, so during a swipe the page being settled
        // on is the one reported.
        callback.tabSelected(pagerState.targetPage)
    }
}
