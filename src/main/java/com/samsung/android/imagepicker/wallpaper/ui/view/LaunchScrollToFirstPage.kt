/*
 * Click handler that starts a coroutine in the given scope, because scrollToPage suspends, to jump
 * the pager to index 0 without animation.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToFirstPage(private val scope: CoroutineScope, private val pagerState: PagerState) :
    Function0<Unit> {
    override fun invoke() {
        scope.launch {
            pagerState.scrollToPage(0)
        }
    }
}
