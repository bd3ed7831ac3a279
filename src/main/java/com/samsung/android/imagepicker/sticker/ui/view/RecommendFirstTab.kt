/*
 * Click action that tells the activity the recommend tab was chosen, then selects tab 0 through
 * the callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class RecommendFirstTab(
    private val activity: MyStickerComposeActivity,
    private val callback: StickerPickerViewModel.ICallback,
) : () -> Unit {
    override fun invoke() {
        activity.recommendTabSelected()
        callback.tabSelected(0)
    }
}
