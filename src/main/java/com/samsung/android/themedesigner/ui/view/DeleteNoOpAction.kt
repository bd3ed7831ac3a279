/*
 * A shared singleton, so every use gets the same empty handler.
 */
package com.samsung.android.themedesigner.ui.view

/**
 * Does nothing when called, for places that need a handler but no action.
 */
object DeleteNoOpAction : Function0<Unit> {
        override fun invoke() {
        }
    }
