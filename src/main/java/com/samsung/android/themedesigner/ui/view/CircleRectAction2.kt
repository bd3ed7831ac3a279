/*
 * A function object that takes no argument and does nothing when called.
 */
package com.samsung.android.themedesigner.ui.view

private object CircleRectAction2 : () -> Unit {
    override fun invoke() = Unit
}
