/*
 * Click action that closes the dialog first and then asks the callback to release the theme for
 * this type and item.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.gts.ThemeListTask.Item
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel.ICallback

internal class ReleaseTheme(
    private val dismissRequest: () -> Unit,
    private val callback: ICallback,
    private val type: Int,
    private val item: Item,
) : () -> Unit {
    override fun invoke() {
        dismissRequest.invoke()
        callback.releaseTheme(type, item)
    }
}
