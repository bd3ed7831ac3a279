/*
 * Click action with the same effect as SelectFirstTab, reporting tab 0 as selected to the
 * callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class SelectFirstTabAlt(
    private val callback: StickerPickerViewModel.ICallback,
) : () -> Unit {
    override fun invoke() {
        callback.tabSelected(0)
    }
}
