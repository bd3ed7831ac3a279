/*
 * Applies the pack on the IO dispatcher and returns the resulting pack name to the caller.
 */
package com.samsung.android.themedesigner.ui.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IconPackCreateViewModel.importIconPackName(type: Int, packageName: String): String {
    return withContext(Dispatchers.IO) {
        task.applyIconPack(type, packageName)
    }
}
