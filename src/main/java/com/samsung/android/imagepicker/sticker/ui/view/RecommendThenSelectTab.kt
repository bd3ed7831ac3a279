/*
 * Click action that tells the activity of a recommend-tab selection, then reports the index fixed
 * at construction as the selected tab.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class RecommendThenSelectTab(
    private val activity: MyStickerComposeActivity,
    private val callback: StickerPickerViewModel.ICallback,
    private val idx: Int,
) : () -> Unit {
    override fun invoke() {
        activity.recommendTabSelected()
        callback.tabSelected(idx)
    }
}
