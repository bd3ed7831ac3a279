/*
 * Click action that moves forward: it starts the intent returned by callback.next() and closes the
 * current activity.
 */
package com.samsung.android.themedesigner.ui.view

import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel

class NextAction(
    private val activity: WallpaperSelectComposeActivity,
    private val callback: WallpaperSelectViewModel.ICallback,
) : () -> Unit {
    override fun invoke() {
        if (!activity.clickChecker.triggered) {
            activity.startActivity(callback.next())
            // Finishing after starting the next screen means Back does not return here.
            activity.finish()
        }
    }
}
