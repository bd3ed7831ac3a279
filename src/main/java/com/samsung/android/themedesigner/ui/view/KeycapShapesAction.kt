/*
 * A function object that takes one string, ignores it and does nothing.
 */
package com.samsung.android.themedesigner.ui.view

private object KeycapShapesAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
