package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel

/**
 * Passes the chosen color Int unchanged to the callback's mainColorChanged.
 */
private class MainColorSelectedAction(private val callback: KeyboardViewModel.ICallback) :
    (Int) -> Unit {
    override fun invoke(color: Int) {
        callback.mainColorChanged(color)
    }
}
