/*
 * A function object that sets the shared tab state to 1, which selects the second tab when it is
 * invoked.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

internal class SelectSecondTabAction(private val selectedTab: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selectedTab.value = 1
    }
}
