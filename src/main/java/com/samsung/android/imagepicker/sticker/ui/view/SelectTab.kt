/*
 * Click action that reports the index fixed at construction as the selected tab through the
 * callback.
 */
package com.samsung.android.imagepicker.sticker.ui.view

import com.samsung.android.imagepicker.sticker.ui.viewmodel.StickerPickerViewModel

class SelectTab(
    private val callback: StickerPickerViewModel.ICallback,
    private val idx: Int,
) : () -> Unit {
    override fun invoke() {
        callback.tabSelected(idx)
    }
}
