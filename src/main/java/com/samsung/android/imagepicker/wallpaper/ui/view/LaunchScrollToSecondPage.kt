/*
 * Click handler that launches a coroutine in the given scope, since scrollToPage suspends, and
 * jumps the pager straight to index 1.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToSecondPage(private val scope: CoroutineScope, private val pagerState: PagerState) :
    Function0<Unit> {
    override fun invoke() {
        scope.launch {
            pagerState.scrollToPage(1)
        }
    }
}
