/*
 * Creates a new MutableState holding 0 on each call, so any tab state made by it starts on the
 * first tab.
 */
package com.samsung.android.themedesigner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedTabStateFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
