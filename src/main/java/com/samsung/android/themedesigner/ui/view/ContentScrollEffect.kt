package com.samsung.android.themedesigner.ui.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Effect block that hides the IME (unless the keyboard icon is
 * showing) and then launches a coroutine in [scope] that moves the
 * pager to [currentTab].
 */
internal class ContentScrollEffect(
    private val showKeyboardIcon: Boolean,
    private val activity: ContentListComposeActivity,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val currentTab: Int,
) {
    /** The effect's suspending block. */
    suspend fun run() {
        // The IME call runs on this coroutine before the scroll is launched. The index -1 is
        // passed through unchanged.
        if (!showKeyboardIcon) {
            activity.showIME(-1)
        }
        // The scroll runs in [scope] and is not awaited, so run() returns at once and cancelling
        // this block does not stop it.
        scope.launch {
            pagerState.scrollToPage(currentTab)
        }
    }
}
