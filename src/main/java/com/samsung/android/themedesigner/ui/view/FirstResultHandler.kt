/*
 * Acts as a plain function for activity results: the data of a successful result goes to the
 * callback's first-time load, and any other result does nothing.
 */
package com.samsung.android.themedesigner.ui.view

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

class FirstResultHandler(private val callback: WallpaperSelectViewModel.ICallback) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            callback.loadFirstTime(it.data!!)
        }
    }
}
