package com.samsung.android.themedesigner.ui.view

import app.ui.ThemeUtils
import com.samsung.android.themedesigner.R
import com.samsung.android.themedesigner.ui.viewmodel.WallpaperSelectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoroutineBlockRunner(
    private val activity: WallpaperSelectComposeActivity,
    private val callback: WallpaperSelectViewModel.ICallback,
    private val block: suspend () -> Unit,
) {
    // Runs the block on the IO dispatcher; a failure shows a message, and the progress is always hidden.
    suspend fun run() = try {
        // Only the block runs off the main thread. The toast and hideProgress run after
        // withContext returns, on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            block()
        }
    } catch (e: Exception) {
        ThemeUtils.showToast(activity, activity.getString(R.string.unable_to_perform), 0)
    } finally {
        callback.hideProgress()
    }
}
