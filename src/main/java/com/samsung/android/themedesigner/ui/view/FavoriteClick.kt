/*
 * Click action that flips the local favorite state and reports the click to the callback.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.gts.ThemeListTask.Item
import com.samsung.android.themedesigner.ui.viewmodel.ContentListViewModel.ICallback

internal class FavoriteClick(
    private val callback: ICallback,
    private val type: Int,
    private val item: Item,
    private val isFavorite: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The state is toggled first, so the shown state changes without waiting on the callback.
        isFavorite.value = !isFavorite.value
        callback.favoriteClick(type, item)
    }
}
