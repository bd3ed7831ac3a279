/*
 * Fills a lazy row with tab items whose indices match the pager's pages, and each item gets
 * uiState.selectedIndex to compare with its own index. When there is a recent tab, it takes index
 * 0 and shifts every later tab by one.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.asImageBitmap
import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel
import com.samsung.android.themedesigner.R

/**
 * The tab row under the pager, one tab a page: recent (when there are recent stickers), one tab a package (its tray
 * images), recommend; then the settings button.
 */
class StickerTabRow(
    private val hasRecent: Boolean,
    private val uiState: StickerPickerViewModel.UiState,
    private val activity: MyStickerComposeActivity,
    private val callback: StickerPickerViewModel.ICallback,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : (LazyListScope) -> Unit {
    override fun invoke(row: LazyListScope) {
        // first is the offset of the package tabs. With recent stickers and two packages, recent
        // is 0, the packages are 1 and 2, and recommend is 3.
        val first = if (hasRecent) 1 else 0
        if (hasRecent) row.item {
            activity.MyTabItem(uiState.selectedIndex, 0, R.drawable.ic_bottom_recent_on, R.drawable.ic_bottom_recent, SelectFirstTab(callback))
        }
        row.items(uiState.packageList.size) { i ->
            val p = uiState.packageList[i]
            val on = p.bitmapTrayOn?.asImageBitmap()
            val off = p.bitmapTrayOff?.asImageBitmap()
            // The package's tray images are used only when both the on and the off bitmap exist;
            // if either is null, the generic clip-sticker icons stand in.
            if (on != null && off != null) activity.MyTabItem(uiState.selectedIndex, first + i, on, off, SelectTab(callback, first + i))
            else activity.MyTabItem(uiState.selectedIndex, first + i, R.drawable.ic_clipsticker_on, R.drawable.ic_clipsticker, SelectTab(callback, first + i))
        }
        val recommend = first + uiState.packageList.size
        row.item {
            // With no recent tab and no packages, recommend is index 0, so it gets the first-tab
            // action instead of selecting by index.
            activity.MyTabItem(uiState.selectedIndex, recommend, R.drawable.ic_add_create_new_on, R.drawable.ic_add_create_new,
                if (recommend == 0) RecommendFirstTab(activity, callback) else RecommendThenSelectTab(activity, callback, recommend))
        }
        // Settings gets -1 instead of uiState.selectedIndex and opens settings through launcher
        // rather than selecting a page.
        row.item { activity.MyTabItem(-1, 0, R.drawable.drawer_setting, R.drawable.drawer_setting, OpenStickerSettings(launcher, activity)) }
    }
}
