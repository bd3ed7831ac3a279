/*
 * Function object that stores each menu type it receives into the wrapped Compose state, so
 * readers of that state see the latest value.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState

class MenuTypeCallback2(
    private val menuType: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        menuType.value = type
    }
}
