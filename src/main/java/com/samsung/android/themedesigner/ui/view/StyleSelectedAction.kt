/*
 * Wraps a MainThemeViewModel callback together with a fixed index. Each call reports styleSelected
 * for that same index, so one instance can serve as a no-argument click handler.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

// style change
internal class StyleSelectedAction(
    private val callback: MainThemeViewModel.ICallback,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        callback.styleSelected(index)
    }
}
