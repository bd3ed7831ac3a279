/*
 * Writes each received icon pack list into a Compose MutableState, so readers of that state see
 * the new list.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.iconpack.IIconPack

class ChangeImageDialogListListener(listState: MutableState<List<IIconPack>>) : (List<IIconPack>) -> Unit  {
    private val listState = listState

    override fun invoke(p1: List<IIconPack>) {
        // Replaces the whole list reference, and an empty list is stored as is.
        listState.value = p1
    }
}
