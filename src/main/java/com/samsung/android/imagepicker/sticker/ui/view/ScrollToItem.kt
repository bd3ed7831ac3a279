/*
 * Suspending action that animates a lazy list so the given item index comes into view.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.lazy.LazyListState

class ScrollToItem(
    private val listState: LazyListState,
    private val index: Int,
) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(index)
    }
}
