/*
 * Runs the task's clear on the IO dispatcher and returns the pack name it yields.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IconPackCreateViewModel.clearIconPackName(): String = withContext(Dispatchers.IO) {
    task.clearIconPack()
}
