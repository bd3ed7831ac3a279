/*
 * Handles an activity result: resets the shared OnceFlag and, on RESULT_OK only, hands the
 * returned intent to themeCustomed.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.samsung.android.themedesigner.ui.viewmodel.MainThemeViewModel

import app.ui.OnceFlag

internal class ContentCustomResult(
    private val callback: MainThemeViewModel.ICallback,
    private val checker: MutableState<OnceFlag>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The reset happens before the result code check, so a cancelled result also clears the
        // flag.
        checker.value.triggered = false
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            callback.themeCustomed(intent)
        }
    }
}
