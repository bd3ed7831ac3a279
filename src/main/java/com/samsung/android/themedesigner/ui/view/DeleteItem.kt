/*
 * Click action that closes the dialog and then asks the callback to delete this one item, which it
 * passes as a single-element uid list.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.gts.ThemeListTask.Item
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel.ICallback

internal class DeleteItem(
    private val dismissRequest: () -> Unit,
    private val callback: ICallback,
    private val type: Int,
    private val item: Item,
) : () -> Unit {
    override fun invoke() {
        dismissRequest.invoke()
        callback.delete(type, listOf(item.uid))
    }
}
