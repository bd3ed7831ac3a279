/*
 * Renders downloaded wallpaper packages as grid cells when applied to a LazyGridScope, since the
 * class itself is a function from that scope to Unit. For each entry in list it loads a thumbnail
 * and draws it with rounded corners. A long-press goes to EnterSelectModeAction and a tap goes to
 * DownloadedItemClick, and both share the same callback. The mode value is also forwarded to the
 * click handler, and a value of 1 adds a checkbox showing the package's selected flag.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.ui.MyCheckBox
import app.ui.DimensionTokens
import app.ui.ImageUtils
import app.ui.ThemePackageUtil

import com.samsung.android.imagepicker.WallpaperContentsBuilder
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

class DownloadedItems(
    private val list: List<WallpaperContentsBuilder.WallpaperPackage>,
    private val activity: MyWallpaperComposeActivity,
    private val callback: WallpaperPickerViewModel.ICallback,
    private val mode: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Emits one cell per list entry, and the cell's index is passed to DownloadedItemClick
        // along with the package.
        scope.items(list.size) { index ->
            val wallpaper = list[index]
            // Thumbnail is read from the wallpaper package's own assets; falls back to the screen bitmap.
            val bitmap = remember(wallpaper.pkgName, wallpaper.thumbnailPath) {
                try {
                    ThemePackageUtil.getThemeResources(activity, wallpaper.pkgName)
                        ?.assets
                        ?.open(wallpaper.thumbnailPath)
                        ?.use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    // Any exception while opening or decoding the asset gives null, which leads to
                    // the fallback bitmap instead of failing the composition.
                    null
                }
            } ?: ImageUtils.screenBitmap

            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .testTag("wallpaper_item")
                    .combinedClickable(
                        onLongClick = EnterSelectModeAction(callback = callback),
                        onClick = DownloadedItemClick(mode, activity, wallpaper, callback, index)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    bitmap = bitmap!!.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(DimensionTokens.mediumSpacing))
                )

                // With mode 1, a 36dp checkbox with 6dp padding sits over the top-left corner. Any
                // other mode shows only the image.
                if (mode == 1) {
                    MyCheckBox(
                        wallpaper.selected,
                        Modifier
                            .size(36.dp)
                            .padding(6.dp)
                    )
                }
            }
        }
    }
}
