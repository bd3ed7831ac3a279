/*
 * Wraps a KeyboardViewModel callback as a (String) -> Unit and passes each string it receives to
 * keycapSelected unchanged.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.KeyboardViewModel

private class KeycapSelectedAction(private val callback: KeyboardViewModel.ICallback) :
    (String) -> Unit {
    override fun invoke(it: String) {
        callback.keycapSelected(it)
    }
}
