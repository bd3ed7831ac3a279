/*
 * Click handler that launches a coroutine in the held scope, needed because scrollToPage suspends,
 * and jumps the pager to index 2 unanimated.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToThirdPage(private val scope: CoroutineScope, private val pagerState: PagerState) :
    Function0<Unit>{
    override fun invoke() {
        scope.launch {
            pagerState.scrollToPage(2)
        }
    }
}
