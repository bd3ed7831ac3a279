/*
 * Saves the pack by name on the caller's dispatcher, with no switch to IO.
 */
package com.samsung.android.themedesigner.ui.viewmodel

suspend fun IconPackCreateViewModel.saveIconPack(name: String) {
    task.save(name)
}
