package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel

/**
 * Passes the chosen style Int unchanged to the callback's styleSelected.
 */
private class StyleSelectedAction(private val callback: KeyboardViewModel.ICallback) :
    (Int) -> Unit {
    override fun invoke(style: Int) {
        callback.styleSelected(style)
    }
}
