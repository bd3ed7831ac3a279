/*
 * Draws three material tabs, for download, popular and latest, in page order. A tab shows as
 * selected when its index equals the pager's current page. Clicking a tab scrolls the pager to
 * that index through the matching LaunchScrollTo handler. The tab order must match the indexes
 * PagerPageContent maps to content.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.samsung.android.themedesigner.R
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class PagerTabs(private val pagerState: PagerState, private val scope: CoroutineScope) {
    @Composable
    operator fun invoke() {
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = LaunchScrollToFirstPage(scope, pagerState),
            text = { Text(stringResource(R.string.download)) }
        )
        Tab(
            selected = pagerState.currentPage == 1,
            onClick = LaunchScrollToSecondPage(scope, pagerState),
            text = { Text(stringResource(R.string.popular)) }
        )
        Tab(
            selected = pagerState.currentPage == 2,
            onClick = LaunchScrollToThirdPage(scope, pagerState),
            text = { Text(stringResource(R.string.latest)) }
        )
    }
}
