/*
 * Runs the task's custom-icon preparation on the IO dispatcher, suspending the caller until it is
 * done.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IconPackCreateViewModel.prepareIconCustomTask(): Unit = withContext(Dispatchers.IO) {
    task.prepareIconCustom()
}
