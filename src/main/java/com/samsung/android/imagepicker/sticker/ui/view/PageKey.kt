package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class PageKey(
    private val hasRecent: Boolean,
    private val uiState: StickerPickerViewModel.UiState,
) : (Int) -> String {
    // Pages are: optional recent page, one page per package, then the recommend page.
    override fun invoke(page: Int): String = when {
        hasRecent && page == 0 -> "recent"
        // With recent, packages fill pages 1 to size, so 3 packages put recommend at page 4.
        hasRecent && page > uiState.packageList.size -> "recommend"
        hasRecent -> uiState.packageList[page - 1].pkgName
        page >= uiState.packageList.size -> "recommend"
        else -> uiState.packageList[page].pkgName
    }
}
