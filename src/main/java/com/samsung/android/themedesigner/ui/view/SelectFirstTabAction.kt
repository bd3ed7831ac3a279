/*
 * A function object that sets the shared tab state to 0, which selects the first tab when it is
 * invoked.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

internal class SelectFirstTabAction(private val selectedTab: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        selectedTab.value = 0
    }
}
