/*
 * Wraps the onClick lambda as a function object that forwards each call.
 */
package com.samsung.android.themedesigner.ui.view

class NextClickHandler(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
