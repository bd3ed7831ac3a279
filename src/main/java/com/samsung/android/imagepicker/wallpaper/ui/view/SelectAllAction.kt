/*
 * Toggles select-all by passing the negation of the shared allSelected flag to the callback,
 * without changing the flag here.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

import com.samsung.android.imagepicker.wallpaper.ui.viewmodel.WallpaperPickerViewModel
import kotlin.jvm.internal.Ref

class SelectAllAction(
    private val callback: WallpaperPickerViewModel.ICallback,
    private val allSelected: Ref.BooleanRef
) : Function0<Unit>{
    override fun invoke() {
        callback.selectAll(!allSelected.element)
    }
}
