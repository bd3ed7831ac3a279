/*
 * Starts an animated pager scroll to the UI state's selected index in the given scope. The call
 * returns at once rather than suspending. The index is read from the UI state captured at
 * construction when the launched coroutine runs.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.pager.PagerState

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchPageScroll(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val uiState: StickerPickerViewModel.UiState,
) {
    operator fun invoke() {
        scope.launch { ScrollToSelectedPage(pagerState, uiState).invoke() }
    }
}
