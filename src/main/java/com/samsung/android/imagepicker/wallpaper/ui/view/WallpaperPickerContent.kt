/*
 * Builds the wallpaper picker's body from state held by its caller: uiState supplies the mode,
 * pagerState the current page, and popularItems and newItems are handed to PagerPageContent for
 * every page. Mode 0 is browsing and mode 1 is selecting; in selecting, the pager stops swiping
 * and the tab row is dropped. Any other mode value shows the pager with neither tabs nor the
 * delete row. The tabs get pagerState and coroutineScope through PagerTabs, and the delete row
 * hands callback and activity to DeleteSelectedAction.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.samsung.android.themedesigner.R

import com.samsung.android.imagepicker.ContentCategoryProductListXmlResponse
import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out the pager, the tab row and a delete row; uiState.mode decides which controls are shown.
 */
internal class WallpaperPickerContent(
	private val uiState: WallpaperPickerViewModel.UiState,
	private val pagerState: PagerState,
	private val showDelete: Ref.BooleanRef,
	private val activity: MyWallpaperComposeActivity,
	private val callback: WallpaperPickerViewModel.ICallback,
	private val popularItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
	private val newItems: LazyPagingItems<ContentCategoryProductListXmlResponse.AppInfo>,
	private val coroutineScope: CoroutineScope,
) {
	/**
	 * The fields are vals, so a new mode or new page data needs a new WallpaperPickerContent. Each
	 * call builds a fresh PagerPageContent for every page and a fresh PagerTabs for the tab row.
	 */
	@Composable
	operator fun invoke(
		themedScaffold: BoxScope
	) {
		// The column fills the whole space in colorPrimary, and the TabRow below uses the same
		// colour as its container, so the tabs do not show a band of another colour.
		Column(
			Modifier
				.fillMaxSize()
				.background(colorResource(id = R.color.colorPrimary)),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The line is drawn from onColorPrimary at alpha 0.1, so it follows the theme's
			// foreground colour rather than a fixed grey.
			Spacer( // separator
				Modifier
					.fillMaxWidth()
					.height(1.dp)
					.background(colorResource(id = R.color.onColorPrimary).copy(alpha = 0.1f))
			)
			// Weight gives the pager the height left after the separator, tabs and delete row.
			// Swiping works only in mode 0.
			HorizontalPager(
				state = pagerState,
				modifier = Modifier
					.fillMaxWidth()
					.height(50.dp)
					.weight(1.0f),
				userScrollEnabled = uiState.mode == 0,
				verticalAlignment = Alignment.Top,
				pageContent = { page ->
					PagerPageContent(activity,uiState,callback,popularItems,newItems)(this, page)
				}
			)
			// The tab row sits inside a Box so it has a slot in the column even when it is hidden.
			Box( // tabs
				Modifier.fillMaxWidth(),
				contentAlignment = Alignment.TopStart
			){
				// The tab indicator follows pagerState.currentPage, so swiping also moves the
				// selected tab.
				if(uiState.mode == 0) TabRow( // tabs
					selectedTabIndex = pagerState.currentPage,
					containerColor = colorResource(id = R.color.colorPrimary),
					tabs = {
						PagerTabs(pagerState,coroutineScope)()
					}
				)
			}
			// showDelete is a plain Ref holder rather than Compose state, so changing it alone
			// does not recompose this row. The row shows only in mode 1.
			if(uiState.mode == 1 && showDelete.element) Column( // delete
				Modifier
					.fillMaxWidth()
					.clickable(
						onClick = DeleteSelectedAction(callback,activity)),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
				content = {
					Icon(
						painterResource(id = R.drawable.ic_delete_black_24dp),
						null,
						Modifier
							.width(36.dp)
							.height(36.dp)
							.padding(6.dp),
						colorResource(id = R.color.onColorPrimary)
					)
					Text(stringResource(id = R.string.delete), Modifier.padding(6.dp),
						color = colorResource(id = R.color.onColorPrimary),
						fontSize = 12.sp
					)
				}
			)
		}
	}
}
