/*
 * Holds one shared composable lambda that draws the spinner dropdown's default trailing icon.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

object ComposableSingletonsSpinnerKt {
    internal var `lambda-1`: @Composable () -> Unit = {
        SeslSpinnerDropdownMenuDefaults.TrailingIcon()
    }
}
