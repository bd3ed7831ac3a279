package com.samsung.android.themedesigner.ui.view

// Edit style mode change
internal class EditStyleModeOne(
    private val mode: (Int) -> Unit
) : () -> Unit {
    /**
     * Requests mode 1, which ContentScaffold shows as the Style menu.
     */
    override fun invoke() {
        mode(1)
    }
}
