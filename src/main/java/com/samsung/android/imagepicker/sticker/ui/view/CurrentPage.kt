/*
 * Wraps the pager state as a function that reads its current page on each call.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import androidx.compose.foundation.pager.PagerState

class CurrentPage(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
