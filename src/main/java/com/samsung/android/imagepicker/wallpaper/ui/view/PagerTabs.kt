package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class PagerTabs(private val pagerState: PagerState, private val scope: CoroutineScope) : Function0<Unit> {
    @Composable
    override fun invoke() {
        // A tab shows as selected when the pager's current page equals its index. Indices 0 to 2
        // must stay aligned with the pages PagerPageContent draws.
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = LaunchScrollToFirstPage(scope, pagerState),
            text = `ComposableSingletons$MyWallpaperComposeActivityKt`.lambda_1
        )
        Tab(
            selected = pagerState.currentPage == 1,
            onClick = LaunchScrollToSecondPage(scope, pagerState),
            text = `ComposableSingletons$MyWallpaperComposeActivityKt`.lambda_2
        )
        Tab(
            selected = pagerState.currentPage == 2,
            onClick = LaunchScrollToThirdPage(scope, pagerState),
            text = `ComposableSingletons$MyWallpaperComposeActivityKt`.lambda_3
        )
    }
}
