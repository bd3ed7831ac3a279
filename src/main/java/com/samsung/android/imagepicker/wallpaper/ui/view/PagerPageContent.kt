/*
 * Composes the body of one pager page chosen by its index. Page 0 shows the downloaded list in the
 * current mode and wires in the callback. Pages 1 and 2 reuse Recommend with the popular and the
 * new paged items. Every page is also handed uiState.downloadList.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

class PagerPageContent(
    private val activity: MyWallpaperComposeActivity,
    private val uiState: WallpaperPickerViewModel.UiState,
    private val callback: WallpaperPickerViewModel.ICallback,
    private val popularItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
    private val newItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Any index other than 0, 1 or 2 matches no branch and composes nothing, so the pager
        // should hold exactly the three pages PagerTabs can select.
        when (page) {
            0 -> {
                activity.Downloaded(mode = uiState.mode, list = uiState.downloadList, callback = callback)
            }
            1 -> {
                activity.Recommend(lazyItems = popularItems, downloaded = uiState.downloadList)
            }
            2 -> {
                activity.Recommend(lazyItems = newItems, downloaded = uiState.downloadList)
            }
        }
    }
}
