/*
 * Click action that applies the item's theme through the callback and stores the returned flag in
 * needDefault.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.gts.ThemeListTask.Item
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel.ICallback

internal class ApplyTheme(
    private val callback: ICallback,
    private val type: Int,
    private val item: Item,
    private val dismissRequest: () -> Unit,
    private val needDefault: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        needDefault.value = callback.applyTheme(type, item)
        // A true result keeps the dialog open, and only false dismisses it.
        if (!needDefault.value) {
            dismissRequest.invoke()
        }
    }
}
