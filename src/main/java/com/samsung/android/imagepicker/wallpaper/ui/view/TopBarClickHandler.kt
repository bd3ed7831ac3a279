/*
 * Wraps a lambda as a function object whose invoke simply runs it.
 */
package com.samsung.android.imagepicker.wallpaper.ui.view

class TopBarClickHandler(
    private val click: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        click()
    }
}
