/*
 * Fills a grid with paged recommended wallpapers, one cell per item that lazyItems currently
 * counts. Each cell is drawn by activity.WallPaper, and clicking it opens the detail screen for
 * that item's appId.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.compose.LazyPagingItems

import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.WallpaperContentsBuilder

class RecommendItems(
    private val lazyItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
    private val activity: MyWallpaperComposeActivity,
    private val downloaded: List<WallpaperContentsBuilder.WallpaperPackage>,
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        gridScope.items(lazyItems.itemCount) { index ->
            val item = lazyItems[index] ?: return@items
            // An item counts as downloaded when any package's pkgName equals its appId, so an
            // empty list marks none.
            val alreadyDownloaded = downloaded.any { it.pkgName == item.appId }
            activity.WallPaper(item, alreadyDownloaded) {
                activity.startWallPaperDetail(item.appId)
            }
        }
    }
}
