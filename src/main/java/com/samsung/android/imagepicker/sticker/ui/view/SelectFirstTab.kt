/*
 * Click action that reports tab index 0 as selected through the view model callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class SelectFirstTab(
    private val callback: StickerPickerViewModel.ICallback,
) : () -> Unit {
    override fun invoke() {
        callback.tabSelected(0)
    }
}
