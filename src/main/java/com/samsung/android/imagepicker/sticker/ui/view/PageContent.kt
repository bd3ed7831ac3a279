/*
 * Picks the composable for a pager index from whether a recent page exists, the package list and
 * the recommend data.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class PageContent(
    private val hasRecent: Boolean,
    private val activity: MyStickerComposeActivity,
    private val uiState: StickerPickerViewModel.UiState,
    private val callback: StickerPickerViewModel.ICallback,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        when {
            // With recent and three packages, page 0 is recent, pages 1 to 3 are packages and page
            // 4 is recommend.
            page == 0 && hasRecent -> activity.RecentPage(uiState.recentList, callback)
            // Without a recent page, page 0 shows the first package, or the recommend page when
            // there are no packages.
            page == 0 && uiState.packageList.isNotEmpty() -> activity.StickerPage(
                uiState.packageList[0], callback)
            page == 0 -> activity.RecommendPage(uiState.popularStickers, uiState.networkError)
            // The page just past the last package is recommend, for example page 3 with three
            // packages and no recent page.
            page == uiState.packageList.size + (if (hasRecent) 1 else 0) -> activity.RecommendPage(
                uiState.popularStickers, uiState.networkError)
            else -> activity.StickerPage(
                uiState.packageList[page - (if (hasRecent) 1 else 0)],
                callback)
        }
    }
}
