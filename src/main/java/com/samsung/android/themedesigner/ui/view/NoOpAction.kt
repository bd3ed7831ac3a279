/*
 * A shared zero-argument action whose invoke has no effect.
 */
package com.samsung.android.themedesigner.ui.view

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // NOP
    }
}
