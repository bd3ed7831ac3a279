/*
 * Animates a pager to the page at the given tab index; it suspends, so it must be called from a
 * coroutine.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.pager.PagerState

/**
 * scroll to tab.
 */
@Suppress("unused")
private suspend fun scrollToTab(pagerState: PagerState, currentTab: Int) {
    pagerState.animateScrollToPage(currentTab)
}
