/*
 * A no-argument callback that does nothing when invoked, for places that require some action.
 */
package com.samsung.android.themedesigner.ui.view

object ShapeEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
