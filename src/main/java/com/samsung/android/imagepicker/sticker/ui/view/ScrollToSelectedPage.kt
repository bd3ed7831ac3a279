/*
 * Suspending action that animates the pager to the UI state's selected index, returning only once
 * the animation has finished.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.pager.PagerState

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class ScrollToSelectedPage(
    private val pagerState: PagerState,
    private val uiState: StickerPickerViewModel.UiState,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(
            page = uiState.selectedIndex)
    }
}
